/*
 * Stores ids of hot feeds together with f_saveTime and returns the ones saved after a given time
 * as a "|"-joined string. deleteBeforeTime uses <= where getAfterFeedId uses >, so a given time
 * splits the rows between the two with none in both.
 */
package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.gamehelper.model.HotFeedItem;
import com.tencent.gamehelper.storage.HotFeedStorage;

import java.util.List;

/**
 * Hot feeds already shown, kept for a while so the server skips them.
 */
public class HotFeedManager {

    private static volatile HotFeedManager sInstance;

    public static HotFeedManager getInstance() {
        if (sInstance == null) {
            synchronized (HotFeedManager.class) {
                if (sInstance == null) {
                    sInstance = new HotFeedManager();
                }
            }
        }
        return sInstance;
    }

    private HotFeedManager() {
    }

    /**
     * Ids of the feeds saved after the time, joined with "|".
     */
    public String getAfterFeedId(long saveTime) {
        // Strictly later than saveTime.
        List<HotFeedItem> list = HotFeedStorage.getInstance().getSelectItemList("f_saveTime > ?", new String[]{"" + saveTime});
        Long[] feedIds = new Long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            feedIds[i] = list.get(i).f_feedId;
        }
        // For example, ids 7 and 9 give "7|9"; no rows give an empty string.
        return TextUtils.join("|", feedIds);
    }

    public int deleteAll() {
        // Loads every row, deletes them, and returns delList's result.
        return HotFeedStorage.getInstance().delList(HotFeedStorage.getInstance().getAllItem(), false);
    }

    public int deleteBeforeTime(long saveTime) {
        // Includes rows saved exactly at saveTime.
        List<HotFeedItem> list = HotFeedStorage.getInstance().getSelectItemList("f_saveTime <= ?", new String[]{"" + saveTime});
        return HotFeedStorage.getInstance().delList(list, false);
    }
}
