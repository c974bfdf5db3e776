/*
 * Holds the user remark rows as a single lazily created Storage of UserRemarkItem. It hands its
 * base class the remark table's description, an empty item to fill from a row, and the three event
 * ids for add, modify and delete.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.UserRemarkItem;

/**
 * Remarks on app users.
 */
public class UserRemarkStorage extends Storage<UserRemarkItem> {

    /**
     * volatile lets a thread that skips the lock still see the fully built instance.
     */
    private static volatile UserRemarkStorage sInstance = null;

    public static UserRemarkStorage getInstance() {
        if (sInstance == null) {
            synchronized (UserRemarkStorage.class) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one instance.
                if (sInstance == null) {
                    sInstance = new UserRemarkStorage();
                }
            }
        }
        return sInstance;
    }

    private UserRemarkStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return UserRemarkItem.dbInfo;
    }

    @Override
    public UserRemarkItem getNewItem() {
        return new UserRemarkItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_USER_REMARK_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_USER_REMARK_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_USER_REMARK_DEL;
    }
}
