/*
 * Same circle-feed logic as the ListView adapter, built on FeedListAdapter for a RecyclerView.
 * getNetScene pages by lastId and lastFeedTime. parseList fills a RecyclerPageData and, in filter
 * mode 2, trims or wipes the hot-feed store by hasMore. bindFeedItem records each newly bound feed
 * in CircleHotFeedStorage on a pool thread and remembers its id in shownFeedIds. Feed actions go
 * to circle-specific scenes, and a successful sticky request refreshes a FeedRecyclerView.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.UiThreadUtil;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.manager.CircleHotFeedManager;
import com.tencent.gamehelper.model.CircleHotFeedItem;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.CircleMomentCommentScene;
import com.tencent.gamehelper.netscene.CircleMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.MomentListScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.StickyMomentScene;
import com.tencent.gamehelper.storage.CircleHotFeedStorage;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;
import com.tencent.gamehelper.ui.moment2.ItemViewHolder;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleFeedRecyclerAdapter extends FeedListAdapter {
    private FeedActionPopup feedActionPopup;
    /**
     * Overwritten in the constructor by the saved selection for the current user.
     */
    private int filterMode = 2;
    /**
     * Starts at 1 so binding can record feeds before the first mode-2 response sets it.
     */
    private int hasMore = 1;
    private PageDataListener pageDataListener = null;
    private RecyclerPageData pageData;
    /**
     * Synchronized because pool threads add ids while bindFeedItem reads them on the UI thread.
     */
    private Set<Long> shownFeedIds = Collections.synchronizedSet(new HashSet<Long>());

    public CircleFeedRecyclerAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper contextWrapper) {
        super(activity, recyclerView, contextWrapper);
        this.feedActionPopup = new FeedActionPopup(activity, contextWrapper);
        this.filterMode = CircleFilterBar.getSavedSelection(activity, this.contextWrapper.userId);
    }

    @Override
    protected DeprecatedNetScene createLikeScene(FeedItem feedItem, int i, long j) {
        // Likes and replies both become a CircleMomentScene through createReplyRequest.
        return createReplyRequest(feedItem, i, j);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // A circleId of 0 or less yields null, so no list request is built.
        MomentListScene momentListScene = null;
        if (this.contextWrapper.circleId > 0) {
            String str = "";
            if (this.filterMode == 2) {
                // The cutoff is now minus 86,400,000 ms, i.e. 24 hours. In other modes the
                // parameter is an empty string.
                str = CircleHotFeedManager.getInstance().getAfterFeedId(System.currentTimeMillis() - 86400000);
            }
            // A zero lastId also zeroes lastFeedTime, so both cursors restart together.
            if (this.lastId == 0) {
                this.lastFeedTime = 0;
            }
            momentListScene = new MomentListScene(this.contextWrapper.sceneGameId, this.contextWrapper.circleId, this.lastId, this.lastFeedTime, this.filterMode, str, this.contextWrapper.circleSource);
        }
        return momentListScene;
    }

    @Override
    public List<FeedItem> parseList(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        if (this.pageData == null) {
            this.pageData = new RecyclerPageData();
        }
        this.pageData.bottomText = jSONObject.optString("bottom", "");
        // An absent buttonInfo leaves the previous value in place.
        if (jSONObject.optJSONObject("buttonInfo") != null) {
            this.pageData.buttonInfo = new HomePageFunction(jSONObject.optJSONObject("buttonInfo"));
        }
        // optJSONArray returns null for a missing "list". Unlike the ListView adapter, pageData,
        // the listener and store pruning still run, with an empty item list.
        JSONArray optJSONArray = jSONObject.optJSONArray("list");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                FeedItem initFromJson = FeedItem.initFromJson(optJSONArray.optJSONObject(i));
                initFromJson.parseFeedData();
                // Tags each item with biz info that includes the circle id.
                FeedItemBizInfo.attachBizInfo(6, 0, 0, 0, 0, 0, this.contextWrapper.circleId, initFromJson);
                arrayList.add(initFromJson);
            }
        }
        // Replaced with this page's items only.
        this.pageData.feedItems = arrayList;
        if (this.pageDataListener != null) {
            this.pageDataListener.onPageDataChanged(this.pageData);
        }
        // Mode 2 only. hasMore 0 clears the store and shownFeedIds, which also stops recording in
        // bindFeedItem. Otherwise, entries older than 24 hours are dropped.
        if (this.filterMode == 2) {
            this.hasMore = jSONObject.optInt("hasMore");
            if (this.hasMore == 0) {
                int deleteAll = CircleHotFeedManager.getInstance().deleteAll();
                this.shownFeedIds.clear();
                TLog.d("CircleFeedRecyclerAdapter", "deleted items:" + deleteAll);
            } else {
                TLog.d("CircleFeedRecyclerAdapter", "deleted items:" + CircleHotFeedManager.getInstance().deleteBeforeTime(System.currentTimeMillis() - 86400000));
            }
        }
        return arrayList;
    }

    @Override
    public void bindFeedItem(ItemViewHolder itemViewHolder, int i) {
        final FeedItem feedItem = this.items.get(i);
        // Skips feeds whose id is -1 or already recorded, feeds seen after hasMore became 0, and
        // feeds shown in any mode other than 2.
        if (!(feedItem.f_feedId == -1 || this.hasMore == 0 || this.filterMode != 2 || this.shownFeedIds.contains(feedItem.f_feedId))) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The current time stamps the stored entry. The 24-hour checks later compare
                    // against it.
                    CircleHotFeedItem initFromObject = CircleHotFeedItem.initFromObject(feedItem, currentTimeMillis);
                    boolean addOrUpdate = CircleHotFeedStorage.getInstance().addOrUpdate(initFromObject, false);
                    // A false result leaves the id out of the set, so the next bind of that feed
                    // tries again.
                    if (addOrUpdate) {
                        CircleFeedRecyclerAdapter.this.shownFeedIds.add(feedItem.f_feedId);
                    }
                    TLog.d("CircleFeedRecyclerAdapter", feedItem.f_feedId + " added:" + addOrUpdate);
                }
            }, ThreadPool.Priority.HIGH);
        }
        // Binding itself is left to FeedListAdapter.
        super.bindFeedItem(itemViewHolder, i);
    }

    @Override
    public void addDataHead(List list) {
        if (list != null) {
            this.items.addAll(0, list);
        }
    }

    public RecyclerPageData getPageData() {
        return this.pageData;
    }

    public void setPageDataListener(PageDataListener pageDataListener) {
        this.pageDataListener = pageDataListener;
    }

    /**
     * Resets only lastFeedTime. The new mode is used on the next getNetScene.
     */
    public void setFilterMode(int i) {
        this.filterMode = i;
        this.lastFeedTime = 0;
    }

    @Override
    protected DeprecatedNetScene createCommentScene(long j, CommentItem commentItem) {
        return new CircleMomentCommentScene(commentItem, this.contextWrapper.gameId, j, this.contextWrapper.circleId);
    }

    protected MomentLikeScene createReplyRequest(FeedItem feedItem, int i, long j) {
        return new CircleMomentScene(feedItem.f_gameId, this.contextWrapper.userId, this.contextWrapper.nickName, j, feedItem.f_feedId, i, this.contextWrapper.circleId);
    }

    @Override
    public void onFeedLike(FeedItem feedItem) {
        super.onFeedLike(feedItem);
    }

    @Override
    public void onFeedComment(FeedItem feedItem) {
        super.onFeedComment(feedItem);
    }

    @Override
    public void onSwitchMode(int i, long j) {
        super.onSwitchMode(i, j);
    }

    @Override
    public void onUserClick(long j) {
    }

    @Override
    public void onReplyComment(long j, CommentItem commentItem) {
        super.onReplyComment(j, commentItem);
    }

    @Override
    public void blockUser(long j) {
        super.blockUser(j);
    }

    @Override
    public void onFeedDelete(FeedItem feedItem) {
        // Shows FeedActionPopup for the feed and sends nothing from here.
        this.feedActionPopup.show(feedItem);
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {
        // Sends a StickyMomentScene with the admin flag, carrying the feed as its object.
        StickyMomentScene stickyMomentScene = new StickyMomentScene(this.contextWrapper, this.contextWrapper.circleId, feedItem.f_feedId, this.contextWrapper.isAdmin);
        stickyMomentScene.setObject(feedItem);
        stickyMomentScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int i, int i2, String str, JSONObject jSONObject, Object obj) {
                // Both codes must be 0. refresh runs on the UI thread because it touches the
                // recycler view.
                if (i == 0 && i2 == 0) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a FeedRecyclerView is refreshed.
                            if (CircleFeedRecyclerAdapter.this.recyclerView instanceof FeedRecyclerView) {
                                ((FeedRecyclerView) CircleFeedRecyclerAdapter.this.recyclerView).refresh();
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(stickyMomentScene);
    }

    public interface PageDataListener {
        /**
         * Invoked synchronously at the end of each parseList call.
         */
        void onPageDataChanged(RecyclerPageData recyclerPageData);
    }

    /**
     * A non-static inner class, tied to the adapter instance that created it.
     */
    public class RecyclerPageData {
        public String bottomText = "";
        public HomePageFunction buttonInfo;
        public List<FeedItem> feedItems;
    }
}
