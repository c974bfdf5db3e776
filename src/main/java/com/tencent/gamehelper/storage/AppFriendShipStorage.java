/*
 * Gives one shared Storage for AppFriendShip rows. getInstance builds it lazily with
 * double-checked locking. The overrides hand the Storage base the table description, a new-item
 * factory and the three event ids for adding, changing and deleting a relationship.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.DBItem;

/**
 * Friends, strangers and blacklist of app users.
 */
public class AppFriendShipStorage extends Storage<AppFriendShip> {

    /**
     * volatile keeps the unlocked null check in getInstance from seeing a partly built object.
     */
    private static volatile AppFriendShipStorage sInstance = null;

    public static AppFriendShipStorage getInstance() {
        if (sInstance == null) {
            synchronized (AppFriendShipStorage.class) {
                if (sInstance == null) {
                    sInstance = new AppFriendShipStorage();
                }
            }
        }
        return sInstance;
    }

    private AppFriendShipStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return AppFriendShip.dbInfo;
    }

    @Override
    public AppFriendShip getNewItem() {
        return new AppFriendShip();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_APPFRIENDSHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_APPFRIENDSHIP_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_APPFRIENDSHIP_DEL;
    }
}
