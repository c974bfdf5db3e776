/*
 * Offers one category, type 9, whose rows are the stored official accounts of the game set through
 * setGameId.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.OfficialAccountsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The official accounts of the current game (category 9), with a follow button on each row.
 */
public class OfficialAccountProvider extends ProviderRegistry {

    public OfficialAccountProvider() {
        register(9, new AccountListProvider());
    }

    @Override
    public List<ContactCategory> loadCategories() {
        categories = new ArrayList<>();
        ContactCategory category = new ContactCategory("官方账号", 9);
        // Set on every rebuild, because loadCategories makes a new category each time.
        category.mFollowType = 1;
        categories.add(category);
        return categories;
    }

    class AccountListProvider extends StoredListProvider<OfficialAccountsItem> {
        @Override
        protected List<OfficialAccountsItem> loadList() {
            // Reads the outer gameId at load time, so a later setGameId takes effect without
            // registering again.
            return OfficialAccountManager.getInstance().getOfficialAccountListByGameId(gameId);
        }

        @Override
        public String getSearchText(Object object) {
            return object instanceof OfficialAccountsItem ? ((OfficialAccountsItem) object).f_name : null;
        }
    }
}
