/*
 * Gives one shared Storage for GroupMemberShip rows, created lazily by getInstance under a class
 * lock. The overrides supply the table description, a new-item factory, and the event ids tied to
 * adding, modifying and deleting a membership.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.GroupMemberShip;

/**
 * Members of each group.
 */
public class GroupMemberShipStorage extends Storage<GroupMemberShip> {

    /**
     * volatile keeps the double-checked locking in getInstance from publishing a half-built
     * instance.
     */
    private static volatile GroupMemberShipStorage sInstance = null;

    public static GroupMemberShipStorage getInstance() {
        if (sInstance == null) {
            synchronized (GroupMemberShipStorage.class) {
                if (sInstance == null) {
                    sInstance = new GroupMemberShipStorage();
                }
            }
        }
        return sInstance;
    }

    private GroupMemberShipStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return GroupMemberShip.dbInfo;
    }

    @Override
    public GroupMemberShip getNewItem() {
        return new GroupMemberShip();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_GROUPMEMBERSHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_GROUPMEMBERSHIP_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_GROUPMEMBERSHIP_DEL;
    }
}
