/*
 * Adds three account categories after the role ones, served by one shared AppContactProvider that
 * picks its query by the category type set on it.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.List;

/**
 * The friend list: the role's categories, then the account's app friends (4), strangers (5) and
 * blacklist (6).
 */
public class ContactDataManager extends RoleCategoryProvider {

    public ContactDataManager() {
        // One instance is registered under 4, 5 and 6. register passes the role field, which is
        // still null in the constructor, so setRole must be called later.
        AppContactProvider provider = new AppContactProvider();
        register(4, provider);
        register(5, provider);
        register(6, provider);
    }

    @Override
    public List<ContactCategory> loadCategories() {
        // The parent builds a new list on each call, so the three account categories are appended
        // once per load. They appear even when there is no role and the parent's list is empty.
        super.loadCategories();
        categories.add(new ContactCategory("好友", 4));
        categories.add(new ContactCategory("陌生人", 5));
        categories.add(new ContactCategory("黑名单", 6));
        return categories;
    }

    /** The AppContact rows of an account category. */
    class AppContactProvider extends StoredListProvider<AppContact> {
        @Override
        protected List<AppContact> loadList() {
            // No category or an unknown type gives null, which firstList turns into an empty list.
            if (category == null) {
                return null;
            }
            switch (category.type) {
            case 4:
                return AppContactManager.getInstance().getAppFriendsByUserId(userId);
            case 5:
                return AppContactManager.getInstance().getAppStrangerByUserId(userId);
            case 6:
                return AppContactManager.getInstance().getAppBlacklistByUserId(userId);
            }
            return null;
        }

        @Override
        public String getSearchText(Object object) {
            return object instanceof AppContact ? ((AppContact) object).f_nickname : null;
        }
    }
}
