/*
 * Saves remarks about roles as RoleRemarkItem rows, using the inherited reads and writes and
 * announcing adds, edits and deletions with the role-remark events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.RoleRemarkItem;

/**
 * Remarks on roles.
 */
public class RoleRemarkStorage extends Storage<RoleRemarkItem> {

    private static volatile RoleRemarkStorage sInstance = null;

    public static RoleRemarkStorage getInstance() {
        if (sInstance == null) {
            synchronized (RoleRemarkStorage.class) {
                if (sInstance == null) {
                    sInstance = new RoleRemarkStorage();
                }
            }
        }
        return sInstance;
    }

    private RoleRemarkStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RoleRemarkItem.dbInfo;
    }

    @Override
    public RoleRemarkItem getNewItem() {
        return new RoleRemarkItem();
    }

    /**
     * An addOrUpdate that ends in an insert sends this id; one that ends in an update sends the
     * modify id instead.
     */
    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_ROLE_REMARK_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_ROLE_REMARK_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_ROLE_REMARK_DEL;
    }
}
