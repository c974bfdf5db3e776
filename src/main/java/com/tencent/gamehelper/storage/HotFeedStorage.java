/*
 * Gives one shared Storage for HotFeedItem rows, created on first use under a class lock. The
 * overrides hand the Storage base the table description, a new-item factory, and the event ids for
 * adding, changing and deleting an entry.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.HotFeedItem;

/**
 * Hot feeds already shown.
 */
public class HotFeedStorage extends Storage<HotFeedItem> {

    /**
     * volatile ensures getInstance's unlocked null check sees the fully constructed instance.
     */
    private static volatile HotFeedStorage sInstance = null;

    public static HotFeedStorage getInstance() {
        if (sInstance == null) {
            synchronized (HotFeedStorage.class) {
                if (sInstance == null) {
                    sInstance = new HotFeedStorage();
                }
            }
        }
        return sInstance;
    }

    private HotFeedStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return HotFeedItem.dbInfo;
    }

    @Override
    public HotFeedItem getNewItem() {
        return new HotFeedItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_HOT_FEED_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_HOT_FEED_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_HOT_FEED_DEL;
    }
}
