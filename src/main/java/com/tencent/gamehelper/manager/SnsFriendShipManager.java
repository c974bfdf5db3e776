/*
 * Reads the stored social friend rows of an owner openid and joins them to Contact rows. It can
 * keep only friends with an app user id whose name contains a key.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SnsFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;

import java.util.List;

/**
 * QQ/WeChat friends of a role's account that play the game; f_openId is the owner's openid.
 */
public class SnsFriendShipManager {

    private static volatile SnsFriendShipManager sInstance;

    public static SnsFriendShipManager getInstance() {
        if (sInstance == null) {
            synchronized (SnsFriendShipManager.class) {
                if (sInstance == null) {
                    sInstance = new SnsFriendShipManager();
                }
            }
        }
        return sInstance;
    }

    private SnsFriendShipManager() {
    }

    /**
     * Contacts joined by role id to the owner's SnsFriendShip rows; the ? is the owner openid, and
     * callers append their extra conditions and the order.
     */
    private static final String BY_OWNER = "SELECT C.* FROM SnsFriendShip S INNER JOIN Contact C ON C.f_roleId = S.f_roleId"
            + " WHERE S.f_openId = ?";

    public List<SnsFriendShip> getSnsFriendShipList(String openId) {
        // Sorted by f_order with no row limit.
        return SnsFriendShipStorage.getInstance().getSelectItemList("f_openId = ?", new String[]{openId}, "f_order ASC", null);
    }

    public SnsFriendShip getSnsFriendShip(String openId, long roleId) {
        List<SnsFriendShip> items = SnsFriendShipStorage.getInstance().getSelectItemList("f_openId = ? AND f_roleId = ?",
                new String[]{openId, "" + roleId});
        // The first row for this owner and role, or null.
        return items.isEmpty() ? null : items.get(0);
    }

    public List<Contact> getSnsFriend(Role role) {
        // Contacts in friend order; the inner join leaves out any friend row that has no matching
        // Contact.
        return ContactStorage.getInstance().rawQueryItemList(BY_OWNER + " ORDER BY S.f_order", new String[]{"" + role.f_openId});
    }

    /**
     * The friends that also have an app account, whose name contains the key.
     */
    public List<Contact> getSnsFriendWithPlatformAccount(Role role, String key) {
        // IFNULL turns a null name into an empty one, so with an empty or null key (pattern %%)
        // unnamed friends are kept too; NOCASE makes the match ignore ASCII case.
        return ContactStorage.getInstance().rawQueryItemList(BY_OWNER + " AND C.f_userId > 0"
                        + " AND IFNULL(C.f_roleName, '') LIKE ? COLLATE NOCASE ORDER BY S.f_order",
                new String[]{"" + role.f_openId, "%" + (key == null ? "" : key) + "%"});
    }
}
