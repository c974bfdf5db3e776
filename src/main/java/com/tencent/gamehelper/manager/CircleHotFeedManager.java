/*
 * Queries and prunes locally stored hot feed items by the time they were saved, through
 * `CircleHotFeedStorage`. `getAfterFeedId` uses a strict `>` on `f_saveTime`, while deletion uses
 * `<=`. The same time value therefore splits the rows into two separate sets, so deleting before
 * time T never removes an id returned for after T.
 */
package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.gamehelper.model.CircleHotFeedItem;
import com.tencent.gamehelper.storage.CircleHotFeedStorage;

import java.util.List;

public class CircleHotFeedManager
{

    /**
     * Marked `volatile` for the double-checked locking in `getInstance`.
     */
    private volatile static CircleHotFeedManager sInstance = null;

    public static CircleHotFeedManager getInstance()
    {
        if (sInstance == null)
        {
            synchronized (CircleHotFeedManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new CircleHotFeedManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取某时刻后保存的feedId列表，以“|”连接
     */
    public String getAfterFeedId(long saveTime)
    {
        List<CircleHotFeedItem> list = CircleHotFeedStorage.getInstance().getSelectItemList("f_saveTime > ?", new String[]{"" +
                saveTime}, null, null);
        // A null or empty result returns the empty string instead of an empty join.
        if (list != null && list.size() != 0)
        {
            // The ids are boxed into a `Long[]` so that `TextUtils.join` can call `toString` on
            // each. For example, ids 11 and 12 give "11|12".
            Long[] feedIdArr = new Long[list.size()];
            for (int i = 0; i < list.size(); i++)
            {
                feedIdArr[i] = list.get(i).f_feedId;
            }
            return TextUtils.join("|", feedIdArr);
        }
        return "";
    }

    /**
     * delete all data
     */
    public int deleteAll()
    {
        // Loads every row and then deletes that list. The return value is whatever `delList`
        // reports.
        List<CircleHotFeedItem> list = CircleHotFeedStorage.getInstance().getAllItem();
        return CircleHotFeedStorage.getInstance().delList(list, false);
    }

    /**
     * 删除某个时间点前的所有数据
     */

    public int deleteBeforeTime(long saveTime)
    {
        // Rows saved exactly at `saveTime` are included in the deletion, because the query uses
        // `<=`.
        List<CircleHotFeedItem> list = getFeedBeforeTime(saveTime);

        return CircleHotFeedStorage.getInstance().delList(list, false);
    }

    /**
     * 获取某时刻前的feed数据
     */
    private List<CircleHotFeedItem> getFeedBeforeTime(long saveTime)
    {
        return CircleHotFeedStorage.getInstance().getSelectItemList("f_saveTime <= ?", new String[]{"" + saveTime}, null,
                null);
    }
}
