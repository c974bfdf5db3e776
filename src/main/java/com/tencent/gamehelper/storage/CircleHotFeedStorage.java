/*
 * Gives the Storage base class what it needs for the hot-feed table. It overrides hooks for the
 * table description, a factory for blank CircleHotFeedItem rows, and three event ids for add,
 * modify and delete. A lazily created shared instance is reached through getInstance.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.CircleHotFeedItem;
import com.tencent.gamehelper.model.DBItem;

public class CircleHotFeedStorage extends Storage<CircleHotFeedItem> {


    /**
     * Volatile, so that a thread skipping the lock in getInstance sees a fully constructed object
     * and not a half-built one.
     */
    private static volatile CircleHotFeedStorage sInstance = null;


    /**
     * Double-checked locking. The outer test avoids the lock once the instance exists. The inner
     * test stops two threads that both passed the outer test from each constructing one.
     */
    public static CircleHotFeedStorage getInstance(){
        if (sInstance == null) {
            synchronized (CircleHotFeedStorage.class) {
                if (sInstance == null) {
                    sInstance = new CircleHotFeedStorage();
                }
            }
        }
        return sInstance;
    }


    @Override
    public DBItem.DBInfo getDBInfo() {
        // Builds a throwaway item on each call just to read its table description.
        return new CircleHotFeedItem().getDBInfo();
    }

    @Override
    public CircleHotFeedItem getNewItem() {
        return new CircleHotFeedItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_CIRCLE_HOT_FEED_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_CIRCLE_HOT_FEED_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_CIRCLE_HOT_FEED_DEL;
    }
}
