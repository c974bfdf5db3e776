/*
 * Reads a user's stored moment rights by user id, returning the first matching row or null.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.FeedRightBean;
import com.tencent.gamehelper.storage.FeedRightStorage;

import java.util.List;

/**
 * Moment rights of users.
 */
public class FeedRightManager {

    /**
     * volatile, for the double-checked creation in getInstance.
     */
    private static volatile FeedRightManager sInstance;

    public static FeedRightManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedRightManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedRightManager();
                }
            }
        }
        return sInstance;
    }

    private FeedRightManager() {
    }

    public FeedRightBean getFeedRightBean(long userId) {
        List<FeedRightBean> items = FeedRightStorage.getInstance().getSelectItemList("f_userid = ?", new String[]{"" + userId});
        return items.isEmpty() ? null : items.get(0);
    }
}
