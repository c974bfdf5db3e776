/*
 * Holds Role rows behind a lazily built shared accessor. Changes made through the base class raise
 * the role add, modify and delete events for EventCenter listeners.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.Role;

/**
 * Game accounts and roles of the user.
 */
public class RoleStorage extends Storage<Role> {

    private static volatile RoleStorage sInstance = null;

    public static RoleStorage getInstance() {
        if (sInstance == null) {
            synchronized (RoleStorage.class) {
                if (sInstance == null) {
                    sInstance = new RoleStorage();
                }
            }
        }
        return sInstance;
    }

    private RoleStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return Role.dbInfo;
    }

    @Override
    public Role getNewItem() {
        return new Role();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_ROLE_ADD;
    }

    /**
     * Sent for update and updateList, and for the rows that addOrUpdateList found already present.
     */
    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_ROLE_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_ROLE_DEL;
    }
}
