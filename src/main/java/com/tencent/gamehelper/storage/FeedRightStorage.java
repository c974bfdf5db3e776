/*
 * Gives the Storage base class the hooks it needs for FeedRightBean rows: the table description, a
 * blank-row factory and the add/modify/delete event ids. A lazily created shared instance comes
 * from double-checked locking in getInstance.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.FeedRightBean;

public class FeedRightStorage extends Storage<FeedRightBean> {


    /**
     * Volatile makes the unlocked read in getInstance see the constructed object, not a partly
     * initialised one.
     */
    private static volatile FeedRightStorage sInstance = null;


    public static FeedRightStorage getInstance(){
        if (sInstance == null) {
            synchronized (FeedRightStorage.class) {
                if (sInstance == null) {
                    sInstance = new FeedRightStorage();
                }
            }
        }
        return sInstance;
    }


    @Override
    public DBItem.DBInfo getDBInfo() {
        // Each call allocates a new bean just to obtain its table description.
        return new FeedRightBean().getDBInfo();
    }

    @Override
    public FeedRightBean getNewItem() {
        return new FeedRightBean();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_FEED_RIGHT_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_FEED_RIGHT_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_FEED_RIGHT_DEL;
    }
}
