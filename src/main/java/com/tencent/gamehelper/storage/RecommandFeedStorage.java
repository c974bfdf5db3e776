/*
 * Records RecomFeedItem rows using the generic Storage reads and writes; the subclass supplies the
 * table, a blank item for each row read, and the feed events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.RecomFeedItem;

/**
 * Recommended feeds already read.
 */
public class RecommandFeedStorage extends Storage<RecomFeedItem> {

    private static volatile RecommandFeedStorage sInstance = null;

    public static RecommandFeedStorage getInstance() {
        if (sInstance == null) {
            synchronized (RecommandFeedStorage.class) {
                if (sInstance == null) {
                    sInstance = new RecommandFeedStorage();
                }
            }
        }
        return sInstance;
    }

    private RecommandFeedStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RecomFeedItem.dbInfo;
    }

    @Override
    public RecomFeedItem getNewItem() {
        // readItems calls this once per cursor row and fills the new item with convertFrom, so it
        // must return a fresh object each time.
        return new RecomFeedItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_RECOMMAND_FEED_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_RECOMMAND_FEED_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_RECOMMAND_FEED_DEL;
    }
}
