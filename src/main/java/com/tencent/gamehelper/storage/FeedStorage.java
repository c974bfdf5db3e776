/*
 * Gives one shared Storage for FeedItem rows. getInstance creates it on first use with
 * double-checked locking. The overrides give the Storage base the table description, a factory for
 * new items, and the event ids for adding, changing and deleting a feed.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.FeedItem;

/**
 * Cached moment feeds.
 */
public class FeedStorage extends Storage<FeedItem> {

    /**
     * volatile is what makes the double-checked locking in getInstance safe across threads.
     */
    private static volatile FeedStorage sInstance = null;

    public static FeedStorage getInstance() {
        if (sInstance == null) {
            synchronized (FeedStorage.class) {
                if (sInstance == null) {
                    sInstance = new FeedStorage();
                }
            }
        }
        return sInstance;
    }

    private FeedStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return FeedItem.dbInfo;
    }

    @Override
    public FeedItem getNewItem() {
        return new FeedItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_FEED_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_FEED_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_FEED_DEL;
    }
}
