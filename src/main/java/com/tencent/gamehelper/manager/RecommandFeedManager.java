/*
 * Saves recommended feed items and returns the ids of the read ones as a "|"-joined string, or
 * deletes all items of one list. Each list is selected by f_type, and the overloads without a type
 * use list 0.
 */
package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.gamehelper.model.RecomFeedItem;
import com.tencent.gamehelper.storage.RecommandFeedStorage;

import java.util.List;

/**
 * Recommended feeds the user has read; f_type tells the recommended lists apart.
 */
public class RecommandFeedManager {

    private static volatile RecommandFeedManager sInstance;

    public static RecommandFeedManager getInstance() {
        if (sInstance == null) {
            synchronized (RecommandFeedManager.class) {
                if (sInstance == null) {
                    sInstance = new RecommandFeedManager();
                }
            }
        }
        return sInstance;
    }

    private RecommandFeedManager() {
    }

    public void saveRecommandFeed(RecomFeedItem item) {
        // Stores the item with the read flag and type the caller set on it.
        RecommandFeedStorage.getInstance().addOrUpdate(item, false);
    }

    public String getHasReadedFeedIds() {
        // Uses list type 0.
        return getHasReadedFeedIds(0);
    }

    /**
     * Ids of the read feeds of the list, joined with "|".
     */
    public String getHasReadedFeedIds(int type) {
        // Takes only rows with f_readed 1 in the given list, so unread items are left out.
        List<RecomFeedItem> list = RecommandFeedStorage.getInstance().getSelectItemList("f_readed = 1 AND f_type = ?", new String[]{"" + type});
        Long[] feedIds = new Long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            feedIds[i] = list.get(i).f_feedId;
        }
        // For example, ids 3 and 8 give "3|8"; no read items give an empty string.
        return TextUtils.join("|", feedIds);
    }

    public void deleteAll() {
        // Clears list type 0.
        deleteAll(0);
    }

    public void deleteAll(int type) {
        // Removes every item of the type, read or not.
        RecommandFeedStorage.getInstance().delList(
                RecommandFeedStorage.getInstance().getSelectItemList("f_type = ?", new String[]{"" + type}), false);
    }
}
