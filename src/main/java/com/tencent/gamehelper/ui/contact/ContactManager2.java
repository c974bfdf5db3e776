/*
 * Registers a caller-made ContactPageLoader for type 8 and hands it back so the caller can drive
 * paging; the single category is rebuilt on each load.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.model.ContactCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby list: one category (8) whose rows a ContactPageLoader fetches page by page.
 */
public class ContactManager2 extends ProviderRegistry {
    private ContactPageLoader pageLoader;

    public void addProvider(ContactPageLoader loader) {
        pageLoader = loader;
        register(8, loader);
    }

    public ContactPageLoader getPageLoader() {
        return pageLoader;
    }

    @Override
    public List<ContactCategory> loadCategories() {
        categories = new ArrayList<>();
        categories.add(new ContactCategory("附近的人", 8));
        return categories;
    }
}
