/*
 * Every lookup is a query on AppFriendShipStorage, filtered by the owning user (f_belongToUserId)
 * and sorted by f_order ascending. The type lists filter on f_type, and the is-checks read the
 * single row for a user pair. No state is kept apart from the lazily created singleton.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;

import java.util.List;

/**
 * Relations between app users: f_type 0 friend, 1 stranger, 2 blacklist.
 */
public class AppFriendShipManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile AppFriendShipManager sInstance;

    public static AppFriendShipManager getInstance() {
        if (sInstance == null) {
            synchronized (AppFriendShipManager.class) {
                if (sInstance == null) {
                    sInstance = new AppFriendShipManager();
                }
            }
        }
        return sInstance;
    }

    private AppFriendShipManager() {
    }

    private static final int FRIEND = 0;
    private static final int STRANGER = 1;
    private static final int BLACKLIST = 2;

    private List<AppFriendShip> select(String selection, String... args) {
        return AppFriendShipStorage.getInstance().getSelectItemList(selection, args, "f_order ASC", null);
    }

    public AppFriendShip getShip(long userId, long belongToUserId) {
        // Ids are bound as strings. If several rows match, the first by f_order wins, and no
        // matching row gives null.
        List<AppFriendShip> ships = select("f_userId = ? AND f_belongToUserId = ?", "" + userId, "" + belongToUserId);
        return ships.isEmpty() ? null : ships.get(0);
    }

    public List<AppFriendShip> getAppFriendShipByUserId(long belongToUserId) {
        return select("f_belongToUserId = ? AND f_type = ?", "" + belongToUserId, "" + FRIEND);
    }

    public List<AppFriendShip> getAppStrangerByUserId(long belongToUserId) {
        return select("f_belongToUserId = ? AND f_type = ?", "" + belongToUserId, "" + STRANGER);
    }

    public List<AppFriendShip> getAppBlacklistByUserId(long belongToUserId) {
        return select("f_belongToUserId = ? AND f_type = ?", "" + belongToUserId, "" + BLACKLIST);
    }

    private boolean isType(long userId, long belongToUserId, int type) {
        AppFriendShip ship = getShip(userId, belongToUserId);
        // A pair with no row is none of friend, stranger or blacklist, so all three checks return
        // false for it.
        return ship != null && ship.f_type == type;
    }

    public boolean isAppFriend(long userId, long belongToUserId) {
        return isType(userId, belongToUserId, FRIEND);
    }

    public boolean isAppStranger(long userId, long belongToUserId) {
        return isType(userId, belongToUserId, STRANGER);
    }

    public boolean isAppBlacklist(long userId, long belongToUserId) {
        return isType(userId, belongToUserId, BLACKLIST);
    }
}
