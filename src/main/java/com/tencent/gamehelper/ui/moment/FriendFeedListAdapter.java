/*
 * Friend feed adapter built on MomentListAdapter. It requests pages through FeedListScene and tags
 * each parsed item with fixed business info. When FeedManager reports a changed moment, the
 * adapter either puts a new post by the current user at the top or merges the change into the
 * matching row and rebinds its visible view.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.FeedListScene;
import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.ui.moment.feed.FeedItemView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友动态
 */
public class FriendFeedListAdapter extends MomentListAdapter {
    /**
     * Per-game key: the constructor appends sceneGameId to the base string.
     */
    private String stateKey = "key_feed_friend_state";

    public FriendFeedListAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        this.stateKey = "key_feed_friend_state" + contextWrapper.sceneGameId;
    }


    @Override
    public DeprecatedNetScene createRequest() {
        // The time cursor comes from FeedManager's cached copy of lastFeedId, or 0 when it is not
        // cached.
        FeedItem feedItem = FeedManager.getInstance().getItemById(lastFeedId);
        long lastFeedTime = feedItem == null ? 0 : feedItem.f_time;

        // Cached items after the cursor are sent as [feedId, version] pairs, for example
        // [[123,4],[120,1]], along with the time and id cursor and the page size viewType.
        List<FeedItem> feedItemList = FeedManager.getInstance().getAfterLimitData(lastFeedId, viewType, contextWrapper.sceneGameId, contextWrapper.friendUserId);
        JSONArray versions=new JSONArray();
        for(FeedItem item:feedItemList){
            JSONArray version=new JSONArray();
            version.put(item.f_feedId);
            version.put(item.f_version);
            versions.put(version);
        }
        FeedListScene request = new FeedListScene(contextWrapper.scene, contextWrapper.sceneGameId, contextWrapper.roleId, lastFeedTime, lastFeedId,versions, viewType);
        return request;
    }

    @Override
    public List<FeedItem> parseItems(JSONObject response) {
        List<FeedItem> lst = super.parseItems(response);
        for (FeedItem item : lst) {
            // Gives every parsed item the same fixed business info before it reaches the list.
            FeedItemBizInfo.attachBizInfo(2, 0L, 0L, 0L, 0L, 0, 0L, item);
        }
        return lst;
    }

    @Override
    public void bindListView(ListView listView) {

    }

    @Override
    public void updateFeedItem(final FeedItem feedItem, final int flag) {
        if (feedItem == null) {
            return;
        }

        // Works from FeedManager's cached copy, not the passed object, and does nothing if the
        // moment is not cached.
        FeedItem localItem = FeedManager.getInstance().getItemById(feedItem.f_feedId);
        if (localItem == null) {
            return;
        }

        final FeedItem item = localItem;
        final long firstFeedId = items.size() > 0 ? items.get(0).f_feedId : 0;
        // A post is treated as new when its id is above the first row's id and it is the user's
        // own. Example: first row 500 and own post 505 insert at index 0. An empty list uses 0, so
        // any positive own id is prepended.
        if (item.f_feedId > firstFeedId && AccountMgr.getInstance().isMySelf(item.f_userId)) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item.parseFeedData();
                        items.add(0, item);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                final FeedItem listItem = items.get(i);
                if (item.f_feedId == listItem.f_feedId) {
                    // Otherwise the matching row is updated and rebound as in
                    // FocusMomentListAdapter.refreshItem, using the base getViewAtPosition and
                    // only the first match.
                    item.parseFeedData(flag);

                    if (activity != null) {
                        final int position = i;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                View view = getViewAtPosition(position);
                                listItem.setAlter(item, flag);
                                if (view != null) {
                                    if (view instanceof FeedItemView) {
                                        ((FeedItemView) view).bindWithFlag(listItem, flag);
                                    } else if (view instanceof com.tencent.gamehelper.ui.moment2.feed.FeedItemView) {
                                        ((com.tencent.gamehelper.ui.moment2.feed.FeedItemView) view).bindWithFlag(listItem, flag);
                                    }
                                }
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
