/*
 * Reads a stored role card where both the role id and the game id match; the first matching row is
 * returned and no match gives null.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.storage.RoleCardStorage;

import java.util.List;

/**
 * Role cards kept from the last fetch.
 */
public class RoleCardManager {

    private static volatile RoleCardManager sInstance;

    public static RoleCardManager getInstance() {
        if (sInstance == null) {
            synchronized (RoleCardManager.class) {
                if (sInstance == null) {
                    sInstance = new RoleCardManager();
                }
            }
        }
        return sInstance;
    }

    private RoleCardManager() {
    }

    public RoleCard getRoleCardByRoleId(long roleId, int gameId) {
        // Both ids go in as string arguments; nothing is cached, so each call queries storage.
        List<RoleCard> items = RoleCardStorage.getInstance().getSelectItemList("f_roleId = ? AND f_gameId = ?",
                new String[]{"" + roleId, "" + gameId});
        return items.isEmpty() ? null : items.get(0);
    }
}
