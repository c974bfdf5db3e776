/*
 * Feeds one circle's moments into a ListView: it builds each page request, parses the response
 * into FeedItem objects, and sends likes, comments, delete and sticky actions to circle-specific
 * scenes. In filter mode 2 it works with a local store of shown feeds. getView writes each newly
 * displayed feed to CircleHotFeedStorage on a pool thread. createRequest passes getAfterFeedId for
 * the last 24 hours as a request parameter. parseItems trims or wipes that store according to the
 * response's hasMore value. Page extras (bottom text, button info, this page's items) live in one
 * FeedPageData that is pushed to an optional PageDataListener after each parse.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.tencent.gamehelper.ui.moment.FocusMomentListAdapter;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleFeedListAdapter extends FocusMomentListAdapter {
    private FeedActionPopup feedActionPopup;
    /**
     * Starts at 2, but the constructor replaces it with the selection saved for the current user.
     */
    private int filterMode = 2;
    /**
     * Starts at 1 so that mode-2 recording in getView is allowed before the first response
     * arrives. Only parseItems in mode 2 changes it afterwards.
     */
    private int hasMore = 1;
    private PageDataListener pageDataListener = null;
    private FeedPageData pageData;
    /**
     * Ids already written to the store. It is synchronized because pool threads add to it while
     * getView reads it. It is emptied whenever a mode-2 response reports hasMore 0.
     */
    private Set<Long> shownFeedIds = Collections.synchronizedSet(new HashSet<Long>());

    public CircleFeedListAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        this.feedActionPopup = new FeedActionPopup(activity, contextWrapper);
        this.filterMode = CircleFilterBar.getSavedSelection(activity, this.contextWrapper.userId);
    }

    @Override
    protected DeprecatedNetScene createLikeRequest(FeedItem feedItem, int i, long j) {
        // Likes reuse createReplyRequest, so a like and a reply build the same CircleMomentScene,
        // tagged with the circle id.
        return createReplyRequest(feedItem, i, j);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // Stays null when circleId is not positive, so no request is built outside a circle.
        MomentListScene momentListScene = null;
        if (this.contextWrapper.circleId > 0) {
            String str = "";
            if (this.filterMode == 2) {
                // 86,400,000 ms is 24 hours. In any other mode str stays an empty string.
                str = CircleHotFeedManager.getInstance().getAfterFeedId(System.currentTimeMillis() - 86400000);
            }
            // With no last feed id, the time cursor is zeroed as well, so the two cursor values
            // never go out mismatched.
            if (this.lastFeedId == 0) {
                this.lastFeedTime = 0;
            }
            momentListScene = new MomentListScene(this.contextWrapper.sceneGameId, this.contextWrapper.circleId, this.lastFeedId, this.lastFeedTime, this.filterMode, str, this.contextWrapper.circleSource);
        }
        return momentListScene;
    }

    @Override
    public List<FeedItem> parseItems(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        try {
            // getJSONArray throws when "list" is missing or not an array. That skips every later
            // step (pageData, listener, pruning) and returns an empty list.
            JSONArray jSONArray = jSONObject.getJSONArray("list");
            // Created once and reused. Each parse overwrites its fields instead of making a new
            // object.
            if (this.pageData == null) {
                this.pageData = new FeedPageData();
            }
            this.pageData.bottomText = jSONObject.optString("bottom", "");
            // buttonInfo is only replaced when present, so a value from an earlier page survives a
            // response without it.
            if (jSONObject.optJSONObject("buttonInfo") != null) {
                this.pageData.buttonInfo = new HomePageFunction(jSONObject.optJSONObject("buttonInfo"));
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                FeedItem initFromJson = FeedItem.initFromJson(jSONObject2);
                initFromJson.parseFeedData();
                FeedItemBizInfo.attachBizInfo(6, 0, 0, 0, 0, 0, this.contextWrapper.circleId, initFromJson);
                arrayList.add(initFromJson);
            }
            // Holds only this page's items, not everything the adapter has loaded.
            this.pageData.feedItems = arrayList;
            if (this.pageDataListener != null) {
                this.pageDataListener.onPageDataChanged(this.pageData);
            }
            // hasMore is read only in mode 2. For example, hasMore 0 deletes every stored entry
            // and clears shownFeedIds, which also stops getView from recording. Any other value
            // deletes only entries older than 24 hours.
            if (this.filterMode == 2) {
                this.hasMore = jSONObject.optInt("hasMore");
                if (this.hasMore == 0) {
                    int deleteAll = CircleHotFeedManager.getInstance().deleteAll();
                    this.shownFeedIds.clear();
                    TLog.d("CircleFeedListAdapter", "deleted items:" + deleteAll);
                } else {
                    TLog.d("CircleFeedListAdapter", "deleted items:" + CircleHotFeedManager.getInstance().deleteBeforeTime(System.currentTimeMillis() - 86400000));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FeedItem feedItem = this.items.get(i);
        // A feed is recorded only when its id is not -1, hasMore is not 0, the mode is 2, and the
        // id is not in shownFeedIds. The write runs off the UI thread.
        if (!(feedItem.f_feedId == -1 || this.hasMore == 0 || this.filterMode != 2 || this.shownFeedIds.contains(feedItem.f_feedId))) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The entry is stamped with the write time. deleteBeforeTime and
                    // getAfterFeedId later compare this time with the 24-hour cutoff.
                    CircleHotFeedItem initFromObject = CircleHotFeedItem.initFromObject(feedItem, currentTimeMillis);
                    boolean addOrUpdate = CircleHotFeedStorage.getInstance().addOrUpdate(initFromObject, false);
                    // The id is remembered only when addOrUpdate returns true. After a false
                    // result, the next getView for the same feed queues another attempt.
                    if (addOrUpdate) {
                        CircleFeedListAdapter.this.shownFeedIds.add(feedItem.f_feedId);
                    }
                    TLog.d("CircleFeedListAdapter", feedItem.f_feedId + " added:" + addOrUpdate);
                }
            }, ThreadPool.Priority.HIGH);
        }
        // The row view is still built by the superclass. Recording never changes what is
        // displayed.
        return super.getView(i, view, viewGroup);
    }

    /**
     * Inserts the list ahead of the existing items and keeps its order. A null list is ignored.
     */
    public void prependItems(List list) {
        if (list != null) {
            this.items.addAll(0, list);
        }
    }

    public FeedPageData getPageData() {
        return this.pageData;
    }

    public void setPageDataListener(PageDataListener pageDataListener) {
        this.pageDataListener = pageDataListener;
    }

    /**
     * Only lastFeedTime is reset here. The new mode applies from the next createRequest.
     */
    public void setFilterMode(int i) {
        this.filterMode = i;
        this.lastFeedTime = 0;
    }

    @Override
    protected DeprecatedNetScene createCommentRequest(long j, CommentItem commentItem) {
        // The comment scene carries the game id and circle id from contextWrapper and the feed id
        // j.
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

    /**
     * Left empty, so tapping a user in this list does nothing.
     */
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
        // Opens FeedActionPopup for the item and sends no request from here.
        this.feedActionPopup.show(feedItem);
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {
        // Sends a StickyMomentScene built with the circle id, feed id and the admin flag, with the
        // item attached as the scene object.
        StickyMomentScene stickyMomentScene = new StickyMomentScene(this.contextWrapper, this.contextWrapper.circleId, feedItem.f_feedId, this.contextWrapper.isAdmin);
        stickyMomentScene.setObject(feedItem);
        stickyMomentScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int i, int i2, String str, JSONObject jSONObject, Object obj) {
                // Refreshes only when both result codes are 0. startRefresh is posted to the UI
                // thread because it works on the list view.
                if (i == 0 && i2 == 0) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a FeedPageListView is refreshed. Any other ListView is left as
                            // it is.
                            if (CircleFeedListAdapter.this.listView instanceof FeedPageListView) {
                                ((FeedPageListView) CircleFeedListAdapter.this.listView).startRefresh();
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(stickyMomentScene);
    }

    /**
     * Called synchronously from parseItems on whatever thread parses the response.
     */
    public interface PageDataListener {
        void onPageDataChanged(FeedPageData feedPageData);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its adapter.
     */
    public class FeedPageData {
        public String bottomText = "";
        public HomePageFunction buttonInfo;
        public List<FeedItem> feedItems;
    }
}
