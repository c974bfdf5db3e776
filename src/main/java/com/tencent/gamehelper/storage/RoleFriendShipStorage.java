/*
 * Gives RoleFriendShip rows a table accessor with add, modify and delete events. It is built once
 * through getInstance and otherwise relies on the inherited queries and writes.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.RoleFriendShip;

/**
 * Contacts of each role.
 */
public class RoleFriendShipStorage extends Storage<RoleFriendShip> {

    private static volatile RoleFriendShipStorage sInstance = null;

    /**
     * The constructor is private, so outside this class this method is the only way to get the
     * accessor, and every caller shares one mDbInfo and one event mapping.
     */
    public static RoleFriendShipStorage getInstance() {
        if (sInstance == null) {
            synchronized (RoleFriendShipStorage.class) {
                if (sInstance == null) {
                    sInstance = new RoleFriendShipStorage();
                }
            }
        }
        return sInstance;
    }

    private RoleFriendShipStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RoleFriendShip.dbInfo;
    }

    @Override
    public RoleFriendShip getNewItem() {
        return new RoleFriendShip();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_ROLEFRIENDSHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_ROLEFRIENDSHIP_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_ROLEFRIENDSHIP_DEL;
    }
}
