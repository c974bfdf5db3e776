package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.DBItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A provider with one group: the rows of its category read from local storage.
 */
abstract class StoredListProvider<T extends DBItem> extends ContactListProvider<T> {

    /** The stored rows of the current category; null when there are none. */
    protected abstract List<? extends T> loadList();

    @Override
    public List<ContactCategory> parseCategories(JSONObject response) {
        return ProviderRegistry.parseCategoryArray(response);
    }

    @Override
    public void addItem(T data) {
        items.add(data);
    }

    @Override
    public List<Object> firstList() {
        List<? extends T> list = loadList();
        return list != null ? new ArrayList<Object>(list) : new ArrayList<Object>();
    }

    @Override
    public List<Object> secondList() {
        return new ArrayList<Object>();
    }

    @Override
    public List<Object> thirdList() {
        return new ArrayList<Object>();
    }

    @Override
    public List<Object> fourthList() {
        return new ArrayList<Object>();
    }

    @Override
    public String getTitle(String keyword) {
        return category != null ? category.name : "";
    }
}
