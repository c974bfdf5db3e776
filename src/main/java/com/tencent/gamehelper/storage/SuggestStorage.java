/*
 * Singleton storage for SuggestItem rows, supplying the generic Storage base with the table
 * description, fresh items and the add, modify and delete event ids it fires.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.SuggestItem;

public class SuggestStorage extends Storage<SuggestItem> {

    private static volatile SuggestStorage sInstance = null;

    public static SuggestStorage getInstance() {
        if (null == sInstance) {
            synchronized (SuggestStorage.class) {
                if (null == sInstance) {
                    sInstance = new SuggestStorage();
                }
            }
        }
        return sInstance;
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        // Builds a throwaway SuggestItem only to read its table description.
        return new SuggestItem().getDBInfo();
    }

    @Override
    public SuggestItem getNewItem() {
        return new SuggestItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_SUGGEST_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_SUGGEST_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_SUGGEST_DEL;
    }

}
