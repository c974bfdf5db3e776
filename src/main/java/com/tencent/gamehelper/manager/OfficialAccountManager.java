/*
 * Reads official accounts from OfficialAccountsStorage, either one by account id (null when
 * absent) or all accounts of one game.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;

import java.util.List;

/**
 * Official accounts of the games.
 */
public class OfficialAccountManager {

    private static volatile OfficialAccountManager sInstance;

    public static OfficialAccountManager getInstance() {
        if (sInstance == null) {
            synchronized (OfficialAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new OfficialAccountManager();
                }
            }
        }
        return sInstance;
    }

    private OfficialAccountManager() {
    }

    public OfficialAccountsItem getOfficialAccountById(long accountId) {
        List<OfficialAccountsItem> items = OfficialAccountsStorage.getInstance().getSelectItemList("f_accountId = ?", new String[]{"" + accountId});
        // Returns the first row when several share the id.
        return items.isEmpty() ? null : items.get(0);
    }

    public List<OfficialAccountsItem> getOfficialAccountListByGameId(int gameId) {
        return OfficialAccountsStorage.getInstance().getSelectItemList("f_gameId = ?", new String[]{"" + gameId});
    }
}
