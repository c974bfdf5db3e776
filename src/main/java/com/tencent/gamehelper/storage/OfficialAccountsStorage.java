/*
 * Keeps official account items in their own table, reached through one shared instance that
 * getInstance creates on demand. Adds, changes and deletions through the base class can send the
 * official-account events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.OfficialAccountsItem;

/**
 * Official accounts.
 */
public class OfficialAccountsStorage extends Storage<OfficialAccountsItem> {

    private static volatile OfficialAccountsStorage sInstance = null;

    public static OfficialAccountsStorage getInstance() {
        if (sInstance == null) {
            synchronized (OfficialAccountsStorage.class) {
                if (sInstance == null) {
                    sInstance = new OfficialAccountsStorage();
                }
            }
        }
        return sInstance;
    }

    private OfficialAccountsStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return OfficialAccountsItem.dbInfo;
    }

    @Override
    public OfficialAccountsItem getNewItem() {
        return new OfficialAccountsItem();
    }

    @Override
    public EventId getAddEventId() {
        // These ids are used only when a write changed at least one row; a list write that changes
        // nothing sends no event at all.
        return EventId.ON_STG_OFFICIAL_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_OFFICIAL_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_OFFICIAL_DEL;
    }
}
