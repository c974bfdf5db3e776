/*
 * Table accessor for SnsFriendShip rows with the SNS friendship add, modify and delete events,
 * created once on demand and shared by all callers.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.SnsFriendShip;

/**
 * QQ/WeChat friends that play.
 */
public class SnsFriendShipStorage extends Storage<SnsFriendShip> {

    private static volatile SnsFriendShipStorage sInstance = null;

    public static SnsFriendShipStorage getInstance() {
        if (sInstance == null) {
            synchronized (SnsFriendShipStorage.class) {
                if (sInstance == null) {
                    sInstance = new SnsFriendShipStorage();
                }
            }
        }
        return sInstance;
    }

    private SnsFriendShipStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return SnsFriendShip.dbInfo;
    }

    @Override
    public SnsFriendShip getNewItem() {
        return new SnsFriendShip();
    }

    /**
     * addList and addOrUpdateList send this once with all inserted items together, not once per
     * item.
     */
    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_SNSFRIENDSHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_SNSFRIENDSHIP_MOD;
    }

    /**
     * A delete that matched no row sends nothing.
     */
    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_SNSFRIENDSHIP_DEL;
    }
}
