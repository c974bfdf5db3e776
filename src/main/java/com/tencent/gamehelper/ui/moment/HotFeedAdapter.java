/*
 * Builds paged requests and parses their responses for a moments list, and saves each shown feed
 * into local hot-feed storage. getNetScene asks HotFeedManager for a feed id among stored entries
 * newer than one day and sends it with the paging cursor. parseList turns the response "list" into
 * FeedItems and sets hasMore5, which bindFeedItem checks before saving. When the server reports no
 * more pages, stored entries and savedFeedIds are wiped and binding stops saving until a later
 * page reports more.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.manager.HotFeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.HotFeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SquareTagMomentsRequest;
import com.tencent.gamehelper.storage.HotFeedStorage;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;
import com.tencent.gamehelper.ui.moment2.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFeedAdapter extends FeedListAdapter {

    /**
     * Feed ids already written to storage by bindFeedItem, so rebinding a row while scrolling does
     * not write the same feed again.
     */
    private Set<Long> savedFeedIds = new HashSet<>();
    /**
     * Last "hasMore" value from the server; starts at 1 so rows bound before the first response
     * are still saved.
     */
    private int hasMore5 = 1;

    public HotFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper wrapper) {
        super(activity, recyclerView, wrapper);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the cutoff is exactly one day before now.
        long tempBeforeTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        String tempLastFeedId = HotFeedManager.getInstance().getAfterFeedId(tempBeforeTime);
        // A lastId of 0 means the first page, so the inherited lastFeedTime is reset to keep a
        // stale time from an earlier list out of the request.
        lastFeedTime = lastId == 0 ? 0 : lastFeedTime;
        return new SquareTagMomentsRequest(contextWrapper.gameId, contextWrapper.friendUserId, lastId, lastFeedTime, tempLastFeedId);
    }

    @Override
    public List<FeedItem> parseList(JSONObject json) {
        List<FeedItem> tempFeedList = new ArrayList<>();
        JSONArray tempFeedArray;

        try {
            tempFeedArray = json.getJSONArray("list");

            for (int i = 0; i < tempFeedArray.length(); i++) {
                JSONObject tempJson = tempFeedArray.getJSONObject(i);
                FeedItem feedItem = FeedItem.initFromJson(tempJson);
                feedItem.parseFeedData();
                FeedItemBizInfo.attachBizInfo(1, contextWrapper.friendUserId, 0, 0, 0, 0, 0, feedItem);
                tempFeedList.add(feedItem);
            }
            // optInt yields 0 when "hasMore" is absent, which is treated the same as an explicit
            // end of data.
            hasMore5 = json.optInt("hasMore");
            if (hasMore5 == 0) {
                HotFeedManager.getInstance().deleteAll();
                // Cleared together with storage so that feeds can be saved again once later pages
                // report more data.
                savedFeedIds.clear();
            } else {
                long tempBeforeTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                // Otherwise only entries older than the same one-day cutoff used in getNetScene
                // are pruned.
                HotFeedManager.getInstance().deleteBeforeTime(tempBeforeTime);
            }
        } catch (JSONException e) {
            // Items parsed before the failure are still returned, and if the failure comes before
            // "hasMore" is read, hasMore5 keeps its previous value.
            e.printStackTrace();
        }
        return tempFeedList;
    }

    @Override
    public void bindFeedItem(ItemViewHolder holder, int index) {
        FeedItem feed = items.get(index);
        // Placeholder ids of -1 are skipped, nothing is saved after the end of data, and each id
        // is saved at most once.
        if (feed.f_feedId != -1 && hasMore5 != 0 && !savedFeedIds.contains(feed.f_feedId)) {
            HotFeedItem hotFeedItem = HotFeedItem.initFromObject(feed, System.currentTimeMillis());
            HotFeedStorage.getInstance().addOrUpdate(hotFeedItem, false);
            savedFeedIds.add(feed.f_feedId);
        }
        super.bindFeedItem(holder, index);
    }
}
