/*
 * Paged feed list for one label. Each request carries the label id, labType, a page number and the
 * server's lastFlag cursor, and parseList advances both for the next request. While the server
 * reports more pages, each bound feed is saved once to hot-feed storage. When it reports none,
 * that cache and the seen-id set are cleared.
 */
package com.tencent.gamehelper.ui.momentnew.lab;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.manager.CircleHotFeedManager;
import com.tencent.gamehelper.manager.HotFeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.HotFeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetMomentsByLabelScene;
import com.tencent.gamehelper.storage.HotFeedStorage;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;
import com.tencent.gamehelper.ui.moment2.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabFeedProvider extends FeedListAdapter {
	private FeedActionPopup helper;
	private int labType;
	private Set<Long> seenFeedIds = new HashSet<>();
	private int hasMore6 = 1;
	private int pageNo = 1;
	private String lastFlag = "";

	public LabFeedProvider(Activity context, RecyclerView parent,
			ContextWrapper wrapper, int labType) {
		super(context, parent, wrapper);
		helper = new FeedActionPopup(context, wrapper);
		this.labType = labType;
	}

	@Override
	public DeprecatedNetScene getNetScene() {
		long timeout = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
		CircleHotFeedManager.getInstance().getAfterFeedId(timeout);
		// lastId 0 marks a fresh load, so paging restarts at page 1 with an empty cursor.
		if (lastId == 0) {
			lastFeedTime = 0;
			lastFlag = "";
			pageNo = 1;
		}
		return new GetMomentsByLabelScene(contextWrapper.labid, labType,
				pageNo, lastFlag);
	}

	@Override
	public List<FeedItem> parseList(JSONObject response) {
		List<FeedItem> feedItemList = new ArrayList<FeedItem>();
		try {
			lastFlag = response.optString("lastFlag");
			// pageNo advances as soon as a response arrives, before the list is read.
			pageNo++;
			JSONArray jsonArray = response.getJSONArray("listMoment");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject feedItemJSON = jsonArray.getJSONObject(i);
				FeedItem feedItem = FeedItem.initFromJson(feedItemJSON);
				feedItem.parseFeedData();
				FeedItemBizInfo.attachBizInfo(5, labType, 0L, 0L, 0L,
						contextWrapper.labid, 0L, feedItem);
				feedItemList.add(feedItem);
			}

			// optInt gives 0 when hasMore is missing, which counts as no more pages.
			hasMore6 = response.optInt("hasMore");
			// 条目缓存
			if (hasMore6 == 0) {
				HotFeedManager.getInstance().deleteAll();
				seenFeedIds.clear();
			} else {
				// Otherwise only entries older than 24 h (86,400,000 ms) are dropped.
				long timeout = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
				HotFeedManager.getInstance().deleteBeforeTime(timeout);
			}
		} catch (JSONException e) {
			// On a malformed response the items parsed so far are returned.
			e.printStackTrace();
		}

		return feedItemList;
	}

	@Override
	public void bindFeedItem(ItemViewHolder holder, int position) {
		FeedItem item = items.get(position);
		// Skips id -1, stops recording once the last page is reached, and seenFeedIds keeps a
		// rebind from writing the same feed again.
		if (item.f_feedId != -1 && hasMore6 != 0
				&& !seenFeedIds.contains(item.f_feedId)) {
			HotFeedItem hotFeedItem = HotFeedItem.initFromObject(item,
					System.currentTimeMillis());
			HotFeedStorage.getInstance().addOrUpdate(hotFeedItem, false);
			seenFeedIds.add(item.f_feedId);
		}
		super.bindFeedItem(holder, position);
	}
}
