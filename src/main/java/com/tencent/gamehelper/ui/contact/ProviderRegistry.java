/*
 * Base of the contact screens: subclasses register a ContactListProvider per category type and
 * rebuild their categories in loadCategories. The role and callback are pushed to every registered
 * provider, while userId and gameId stay here for subclasses and inner providers to read.
 * buildItems points a provider at one category before collecting, so a provider shared by several
 * types serves whichever category was set last.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the categories of a contact screen and keeps the ContactListProvider of each category
 * type.
 */
public abstract class ProviderRegistry {
    /**
     * Several types may map to the same provider instance.
     */
    protected Map<Integer, ContactListProvider> providers = new HashMap<>();
    protected List<ContactCategory> categories = new ArrayList<>();
    protected Role role;
    protected long userId;
    protected int gameId;

    /**
     * Rebuilds the categories from local storage and returns them.
     */
    public abstract List<ContactCategory> loadCategories();

    protected void register(int type, ContactListProvider provider) {
        // Only the role is passed now; the callback and role id reach a provider only through
        // later setCallback and setRole calls.
        provider.setRole(role);
        providers.put(type, provider);
    }

    public Map<Integer, ContactListProvider> getProviders() {
        return providers;
    }

    public List<ContactCategory> getCategories() {
        return categories;
    }

    public void setCallback(ProviderCallback callback) {
        for (ContactListProvider provider : providers.values()) {
            provider.setCallback(callback);
        }
    }

    public void setRole(Role role) {
        this.role = role;
        for (ContactListProvider provider : providers.values()) {
            provider.setRole(role);
            // A null role gives role id -1.
            provider.setRoleId(role != null ? role.f_roleId : -1);
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public List<Object> buildItems(ContactListProvider provider, ContactCategory category, String keyword) {
        provider.setCategory(category);
        return provider.collectItems(keyword);
    }

    /**
     * Keeps the categories whose provider has rows.
     */
    public List<ContactCategory> filterCategories(Map<Integer, ContactListProvider> providers, List<ContactCategory> categories) {
        List<ContactCategory> result = new ArrayList<>();
        for (ContactCategory category : categories) {
            ContactListProvider provider = providers.get(category.type);
            // Each check collects the full rows with an empty keyword and, as a side effect,
            // leaves the provider set to this category. Types with no provider are dropped.
            if (provider != null && !buildItems(provider, category, "").isEmpty()) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Categories of a "data" array of {name, type} objects.
     */
    static List<ContactCategory> parseCategoryArray(JSONObject response) {
        List<ContactCategory> list = new ArrayList<>();
        JSONArray array = response != null ? response.optJSONArray("data") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                // Missing fields give an empty name and type 0; entries that are not objects are
                // skipped.
                list.add(new ContactCategory(obj.optString("name"), obj.optInt("type")));
            }
        }
        return list;
    }
}
