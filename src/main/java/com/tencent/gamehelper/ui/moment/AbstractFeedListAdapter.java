/*
 * Drives a paged RecyclerView list of moment feeds that is backed by a local feed cache
 * (FeedManager reads, FeedStorage writes) and kept in step with the server. onAdapterReset fills
 * items from the cache relative to lastId, and getNetScene builds the next request from lastId's
 * cached timestamp and the ids and versions of cached items past it. parseList stores each
 * returned feed and deletes cached feeds the server left out; loadFromJson decides whether paging
 * has ended. The shared items list can end in a footer entry with f_feedId -1: requestData appends
 * it and loadMore removes it. Row callbacks turn user actions into async scenes, and
 * onRangeChanged picks one visible feed view to play.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserMomentsScene;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment2.ItemViewHolder;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.ui.moment2.recycler.MomentFeedAdapter;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractFeedListAdapter extends MomentFeedAdapter<FeedItem, RecyclerView.ViewHolder>
        implements ProcListener {
    /**
     * Uses the configured page size as both batchSize and mode; mode is the page length requested
     * and the size that short pages are measured against. The follow-change registration here
     * stays until unregisterFollowListener is called.
     */
    public AbstractFeedListAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper contextWrapper) {
        super(activity, recyclerView, contextWrapper);

        batchSize = MomentConfig.getPageNum();
        mode = batchSize;

        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // lastId is the id of the last listed row, as set by cancelRequests; when it is not
        // cached, for example 0 on the first page, the timestamp sent is 0.
        FeedItem item = FeedManager.getInstance().getItemById(lastId);
        long timeStamp = item == null ? 0 : item.f_time;
        // Each cached feed goes into the request as a [feedId, version] pair, up to mode pairs;
        // for example two cached feeds 105 (version 3) and 104 (version 1) give [[105,3],[104,1]].
        List<FeedItem> dataList = FeedManager.getInstance().getAfterLimitData(lastId, mode, contextWrapper.sceneGameId, contextWrapper.friendUserId);
        JSONArray jsonArray = new JSONArray();
        for (FeedItem item1 : dataList) {
            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(item1.f_feedId);
            jsonArray1.put(item1.f_version);
            jsonArray.put(jsonArray1);
        }

        return new UserMomentsScene(contextWrapper.scene, contextWrapper.sceneGameId, contextWrapper.friendUserId,
                contextWrapper.roleId, timeStamp, lastId, jsonArray, mode, contextWrapper.essence);
    }

    @Override
    public void requestData() {
        // an item with f_feedId == -1 stands for the loading footer
        if (items.size() <= 0 || items.get(items.size() - 1).f_feedId != -1) {
            FeedItem item = new FeedItem();
            item.f_feedId = -1;
            items.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore() {
        // Removes the footer only when it is the last entry; an empty list or a list without a
        // footer is left as is.
        if (items.size() != 0) {
            FeedItem itemdel = items.get(items.size() - 1);
            if (itemdel.f_feedId == -1) {
                items.remove(itemdel);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAdapterReset() {
        // lastId 0 loads the first mode cached feeds; a positive lastId reloads every cached feed
        // up to it; a negative lastId leaves items untouched. The getters may return null, hence
        // the null check before parsing.
        if (lastId == 0) {
            items = FeedManager.getInstance().getFirstLimitData(mode, contextWrapper.sceneGameId, contextWrapper.friendUserId);
        } else if (lastId > 0) {
            items = FeedManager.getInstance().getBeforeData(lastId, contextWrapper.sceneGameId, contextWrapper.friendUserId, true);
        }

        if (items != null && items.size() > 0) {
            for (FeedItem item : items) {
                // Fills each item's parsed fields before any row is bound.
                item.parseFeedData();
            }
        }
    }

    @Override
    public List<FeedItem> parseList(JSONObject jsonObj) {
        List<FeedItem> dataList = new ArrayList<FeedItem>();
        // tmpLastId walks down the response: before each returned feed is stored, cached feeds
        // between it and the previous id are deleted because the server skipped them. For example,
        // with lastId 100 and returned ids 98 and 95, the gaps 98 to 100 and 95 to 98 are cleared.
        long tmpLastId = lastId;
        try {
            JSONArray jsonArrays = jsonObj.getJSONArray("list");
            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject jsonObject = jsonArrays.getJSONObject(i);
                long feedId = JsonUtil.getLong(jsonObject, "momentId");
                long feedVersion = JsonUtil.getLong(jsonObject, "version", -1L);

                // On the first page (lastId 0) the first returned feed has no previous id, so no
                // gap is cleared for it.
                if(tmpLastId > 0) {
                    List<FeedItem> removeList = FeedManager.getInstance().getBetweenData(feedId, tmpLastId, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                    FeedStorage.getInstance().delList(removeList, false);
                }
                FeedItem item = FeedItem.initFromJson(jsonObject);
                item.parseFeedData();
                FeedItemBizInfo.attachBizInfo(3, 0, 0, contextWrapper.friendUserId, 0, 0, 0, item);
                FeedStorage.getInstance().addOrUpdate(item, false);
                dataList.add(item);

                tmpLastId = feedId;
            }

            // For a first page, cached feeds before the first returned id are dropped; an empty
            // response uses 0 as that limit.
            if (lastId == 0) {
                long cutLimitdeid = dataList.size() > 0 ? dataList.get(0).f_feedId : 0;
                List<FeedItem> removeList = FeedManager.getInstance().getBeforeData(cutLimitdeid, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                FeedStorage.getInstance().delList(removeList, false);
            }

            // A short page (for example 4 items with mode 10), or an empty page when lastId is
            // positive, means the list ends here, so cached feeds after the last returned id, or
            // after lastId when none came back, are dropped. A full page of 10 removes nothing.
            if ((dataList.size() > 0 && dataList.size() < mode) || (dataList.size() == 0 && lastId > 0)) {
                long cutLimitdeid = dataList.size() == 0 ? lastId : dataList.get(dataList.size() - 1).f_feedId;
                List<FeedItem> removeList = FeedManager.getInstance().getAfterData(cutLimitdeid, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                FeedStorage.getInstance().delList(removeList, false);
            }

        } catch (JSONException e) {
            // On a malformed response, parsing stops and the feeds already stored and collected
            // are still returned.
            e.printStackTrace();
        }

        return dataList;
    }

    @Override
    public boolean loadFromJson(List momentList, JSONObject jsonObject) {
        // Returns true when no more pages remain. An explicit hasMore of 0 gives true and any
        // other number gives false; without hasMore, or if reading it fails, the page size
        // decides: with mode 10, 7 items give true and 10 give false.
        boolean bResult = true;
        int hasMore = -1;
        try {
            if (jsonObject.has("hasMore")) {
                hasMore = jsonObject.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasMore == -1) {
            if (momentList.size() < mode) {
                bResult = true;
            }  else {
                bResult = false;
            }
        } else if (hasMore == 0) {
            bResult = true;
        } else {
            bResult = false;
        }

        return bResult;
    }

    @Override
    public void cancelRequests() {
        // Records where paging stopped. An empty list resets to 0; if the footer is still last,
        // lastId becomes -1, which neither branch of onAdapterReset handles.
        int size = items.size();
        if (size <= 0) {
            lastId = 0;
        } else {
            lastId = items.get(size - 1).f_feedId;
        }
    }

    @Override
    public int getDataItemType(int position) {
        FeedItem item = items.get(position);
        // Type 0 is the footer row and type 1 a feed; the view-holder methods below branch on
        // this.
        return item.f_feedId == -1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int dataItemType) {
        return createFeedViewHolder(parent, dataItemType);
    }
    /**
     * Footer rows inflate loading_foot. Feed rows choose the layout by momentUIType (1 gives the
     * moment2 FeedItemView, anything else the older moment.feed one) and are bound once to the
     * activity and contextWrapper at creation. The casts require each layout's root to be that
     * view class.
     */
    public ItemViewHolder createFeedViewHolder(ViewGroup parent, int dataItemType) {
        View view = null;
        if (dataItemType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
        } else {
            if (contextWrapper.momentUIType == 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, parent, false);
                FeedItemView feedItemView2 = (FeedItemView) view;
                feedItemView2.bind(activity, contextWrapper);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, parent, false);
                com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                feedItemView.bind(activity, contextWrapper);
            }
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedViewHolder((ItemViewHolder)holder, position);
    }
    /**
     * Footer rows get no binding. Feed rows are rendered according to the view's runtime class,
     * because holders of either layout can be present.
     */
    public void bindFeedViewHolder(ItemViewHolder holder, int position) {
        FeedItem item = items.get(position);
        View contentView = holder.contentView;
        int dataItemType = getDataItemType(position);
        if (dataItemType > 0) {
            if (contentView instanceof FeedItemView) {
                FeedItemView feedItemView2 = (FeedItemView) contentView;
                feedItemView2.render(item, true);
            } else {
                com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) contentView;
                feedItemView.render(item);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    /**
     * 更新信息列表
     *
     * @param feedItem
     *            bbs信息
     */
    public void updateFeedItem(FeedItem feedItem, int updateMaskCode) {
        // Only the feed's id is used; the current copy is reloaded from FeedManager and nothing
        // happens if it is not cached.
        if (feedItem != null) {
            FeedItem feed = FeedManager.getInstance().getItemById(feedItem.f_feedId);
            if (feed != null) {
                final FeedItem newfeed = feed;
                final int maskCode = updateMaskCode;
                // limitId is the first listed id (0 when the list is empty). An id at or below it
                // is looked up in items; a larger id counts as new and is inserted at the top. For
                // example, with a first id of 500, an update for 502 is inserted at position 0,
                // while one for 480 is searched for and ignored if not listed.
                long limitId = items.size() > 0 ? items.get(0).f_feedId : 0;
                if (newfeed.f_feedId <= limitId) {
                    for (int i = 0; i < items.size(); i++) {
                        FeedItem oldfeed = items.get(i);
                        if (newfeed.f_feedId == oldfeed.f_feedId) {
                            final FeedItem tmpFeed = oldfeed;
                            // Parsing with the mask happens on the calling thread; merging into
                            // the listed object and rebinding happen later on the UI thread.
                            newfeed.parseFeedData(maskCode);
                            if (activity != null) {
                                final int position = i;
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // When the row is not attached, getViewAtPosition gives
                                        // null and only the data is merged, so the new values
                                        // appear when the row is next bound.
                                        View view = getViewAtPosition(position);
                                        tmpFeed.setAlter(newfeed, maskCode);
                                        if (view != null) {
                                            if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                                                com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                                                // Only the masked parts are rebound; no full
                                                // notifyDataSetChanged is issued for an in-place
                                                // update.
                                                feedItemView.bindWithFlag(tmpFeed, maskCode);
                                            } else if (view instanceof FeedItemView) {
                                                FeedItemView feedItemView2 = (FeedItemView) view;
                                                feedItemView2.bindWithFlag(tmpFeed, maskCode);
                                            }
                                        }
                                    }
                                });
                            }
                            // Only the first matching row is updated.
                            break;
                        }
                    }
                } else {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                newfeed.parseFeedData();
                                items.add(0, newfeed);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    }

    public boolean removeFeedById(long feedId) {
        // Ids of zero or less, including the footer's -1, return false without a search.
        if (feedId > 0) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feed = items.get(i);
                if (feed.f_feedId == feedId) {
                    if (activity != null) {
                        // The index is captured now, and the removal runs later on the UI thread.
                        // The method returns true as soon as a match is found, even when no
                        // activity is present and nothing gets removed.
                        final int position = i;
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                items.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFeedLike(FeedItem item) {
        // Toggles the like: f_isLike 0 sends 1 (like) and any other value sends 0. With no current
        // role the roleId is 0. The item itself is not changed here.
        boolean isLike = item.f_isLike == 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = role == null ? 0 : role.f_roleId;
        MomentLikeScene momentLikeScene = new MomentLikeScene(item.f_gameId, contextWrapper.userId, contextWrapper.nickName,
                roleId, item.f_feedId, isLike ? 1 : 0);
        SceneCenter.getInstance().sendAsync(momentLikeScene);
    }

    @Override
    public void onFeedComment(final FeedItem item) {
        // Although named for comments, this shows the moment_feed_delete confirmation; confirming
        // dismisses it and sends an async DeleteMomentScene. No row is removed locally, and the
        // cast requires activity to be a BaseActivity.
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitleVisibility(View.GONE);
        customDialogFragment.setRightTextColor(R.color.r_btn_orange_orange);
        customDialogFragment.setMessage(activity.getResources().getString(R.string.moment_feed_delete));
        customDialogFragment.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogFragment.dismiss();

                DeleteMomentScene deleteMomentScene = new DeleteMomentScene(item.f_gameId, contextWrapper.userId, item.f_feedId);
                SceneCenter.getInstance().sendAsync(deleteMomentScene);
            }
        });
        customDialogFragment.show(((BaseActivity)activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(FeedItem item) {
        // The item's f_jumpType is passed as the uiType that chooses between the moment screen and
        // the home page.
        MomentNavigator.openMomentWithContext(activity, contextWrapper, item.f_userId, item.f_jumpType);
    }

    @Override
    public void onFeedReport(FeedItem item) {

    }

    @Override
    public void onSwitchMode(int uiType, long momentId) {
        // Nothing opens when no activity is attached.
        if (activity != null) {
            SingleMomentActivity.open(activity, contextWrapper.scene, uiType, momentId);
        }
    }

    @Override
    public void onUserClick(long userId){

    }

    @Override
    public void onSectionChanged(long selfUserId, int jumpType) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, selfUserId, jumpType);
    }

    @Override
    public void blockUser(final long userId) {
        // Confirming dismisses the dialog and sends the blacklist request through MomentNavigator;
        // cancelling sends nothing. This also requires activity to be a BaseActivity.
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitleVisibility(View.GONE);
        customDialogFragment.setRightTextColor(R.color.r_btn_orange_orange);
        customDialogFragment.setMessage(activity.getResources().getString(R.string.moment_feed_addblack));

        customDialogFragment.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogFragment.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });

        customDialogFragment.show(((BaseActivity) activity).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onReplyComment(long feedId, CommentItem item) {
        // Both comment actions are sent asynchronously with contextWrapper.gameId; the list is not
        // changed here.
        AddCommentScene addCommentScene = new AddCommentScene(item, contextWrapper.gameId, feedId);
        SceneCenter.getInstance().sendAsync(addCommentScene);
    }

    @Override
    public void deleteSectionComment(long f_momentId, CommentItem item) {
        DeleteCommentScene deleteCommentScene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, f_momentId, item);
        SceneCenter.getInstance().sendAsync(deleteCommentScene);
    }

    @Override
    public void onRangeChanged(int firstVisibleItem, int lastVisibleItem) {
        // find the visible feed view with the smallest positive distance and mark only that one as playing
        int minDistance = -1;
        // Child indexes of recyclerView start at 0 for the first visible item, so the loop covers
        // endIndex + 1 children; for example, first 3 and last 6 give children 0 to 3.
        int endIndex = lastVisibleItem - firstVisibleItem;
        int position = -1;
        for (int i = 0; i <= endIndex; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView)view;
                    int distance = feedItemView.getCenterDistance();
                    // Only positive distances qualify, and ties keep the earlier child. If no
                    // child qualifies, position stays -1 and no view's playing state changes.
                    if (distance > 0 && (minDistance < 0 || distance < minDistance)) {
                        minDistance = distance;
                        position = i;
                    }
                } else if (view instanceof FeedItemView) {
                    FeedItemView feedItemView2 = (FeedItemView) view;
                    int distance = feedItemView2.getCenterDistance();
                    if (distance > 0 && (minDistance < 0 || distance < minDistance)) {
                        minDistance = distance;
                        position = i;
                    }
                }
            }
        }
        if (position >= 0) {
            // The second pass makes sure that exactly the chosen view is playing and every other
            // visible feed view is stopped.
            for (int i = 0; i <= endIndex; i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null) {
                    if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                        com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView)view;
                        if (i == position) {
                            feedItemView.setPlaying(true);
                        } else {
                            feedItemView.setPlaying(false);
                        }
                    } else if (view instanceof FeedItemView) {
                        FeedItemView feedItemView2 = (FeedItemView) view;
                        if (i == position) {
                            feedItemView2.setPlaying(true);
                        } else {
                            feedItemView2.setPlaying(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void eventProc(EventId id, final Object data) {
        if (id == EventId.ON_INFO_FOLLOW_USER_CHANGE) {

            // Runs on the main thread, as BaseRecyclerAdapter posts this event, since it ends in
            // notifyDataSetChanged. Every listed feed by the followed user gets f_isShowGZ 0. A
            // missing userId reads as 0.
            ThreadPool.post(new Runnable(){
                @Override
                public void run() {
                    // Does nothing unless the payload is a JSONObject and the list has items.
                    if (data instanceof JSONObject && items != null && items.size() > 0) {
                        long userId = ((JSONObject) data).optLong("userId");
                        for(FeedItem item: items) {
                            if(item != null && item.f_userId == userId) {
                                item.f_isShowGZ = 0;
                            }
                        }
                        // One full refresh follows the loop, whether or not any feed matched.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Removes the registration made in the constructor.
     */
    public void unregisterFollowListener() {
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }
}
