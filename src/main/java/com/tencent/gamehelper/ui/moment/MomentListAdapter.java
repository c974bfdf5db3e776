/*
 * Adapts a paged list of moment feeds, merging server pages with the local feed cache kept by
 * FeedManager and FeedStorage. createRequest builds the next-page request from the lastFeedId
 * cursor, which onResume sets. parseItems stores each server item in the cache and prunes cached
 * items that fall between, before or after the returned ones, and parseItemsInto decides whether
 * paging has ended. A FeedItem with feedId -1 is the loading footer: loadData appends it, refresh
 * removes it, and it has its own view type. Likes, deletions, updates and follow changes are
 * applied to the list on the UI thread, and the follow listener registered in the constructor is
 * removed by unregisterFollowListener.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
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
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.UserMomentsScene;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MomentListAdapter extends BaseFeedAdapter<FeedItem> implements ProcListener {

    private final int disCommentNum;
    private final int disLikeNum;

    /**
     * batchSize and viewType both take the configured page size. Here viewType serves as a page
     * length for cache queries and for the hasMore fallback, not as a list view type. The adapter
     * also registers itself for follow-change events.
     */
    public MomentListAdapter(Activity activity, ListView listView, ContextWrapper fromWrapper) {
        super(activity, listView, fromWrapper);
        batchSize = MomentConfig.getPageNum();
        disLikeNum = MomentConfig.getDisLikeNum();
        disCommentNum = MomentConfig.getDisCommentNum();
        viewType = batchSize;
        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    @Override
    public DeprecatedNetScene createRequest() {

        // lastVersion is the f_time of the cached item at the cursor, or 0 when that item is not
        // cached.
        FeedItem lastItem = FeedManager.getInstance().getItemById(lastFeedId);
        long lastVersion = 0;
        if (lastItem != null) {
            lastVersion = lastItem.f_time;

        }
        // Up to viewType cached items after the cursor are sent as pairs of feed id and version.
        // For example, two cached items give [[id1,v1],[id2,v2]].
        List<FeedItem> list = FeedManager.getInstance().getAfterLimitData(lastFeedId, viewType, contextWrapper.sceneGameId, contextWrapper.friendUserId);
        JSONArray array = new JSONArray();
        for (FeedItem item : list) {
            JSONArray itemp = new JSONArray();
            itemp.put(item.f_feedId);
            itemp.put(item.f_version);
            array.put(itemp);
        }
        UserMomentsScene scene = new UserMomentsScene(contextWrapper.scene, contextWrapper.sceneGameId, contextWrapper.friendUserId, contextWrapper.roleId, lastVersion, lastFeedId, array, viewType, contextWrapper.essence);
        return scene;

    }

    /**
     * The footer is added only when the list is empty or does not already end with one, so
     * repeated calls add at most one footer.
     */
    @Override
    public void loadData() {
        // an item with feedId -1 is the loading footer
        if (items.size() <= 0
                || (items.get(items.size() - 1).f_feedId != -1)) {
            FeedItem foot = new FeedItem();
            foot.f_feedId = -1;
            items.add(foot);
            notifyDataSetChanged();
        }
    }

    /**
     * Only a trailing footer is removed; a footer anywhere else is left alone.
     */
    @Override
    public void refresh() {
        // handle loading view
        if (items.size() != 0) {
            FeedItem lastItem = items.get(items.size() - 1);
            if (lastItem.f_feedId == -1) {
                items.remove(lastItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The list is rebuilt from the cache: the first page when the cursor is 0, or the cached items
     * before the cursor when it is positive. A negative cursor, such as -1 from a trailing footer,
     * leaves items unchanged.
     */
    @Override
    public void onDetach() {
        // load items from the local cache
        if (lastFeedId == 0) {
            items = FeedManager.getInstance().getFirstLimitData(viewType, contextWrapper.sceneGameId, contextWrapper.friendUserId);
        } else if (lastFeedId > 0) {
            items = FeedManager.getInstance().getBeforeData(lastFeedId, contextWrapper.sceneGameId, contextWrapper.friendUserId, true);
        }
        if (items != null && items.size() > 0) {
            for (FeedItem item : items) {
                item.parseFeedData();
            }
        }
    }

    @Override
    public List<FeedItem> parseItems(JSONObject jsonObject) {
        List<FeedItem> newItems = new ArrayList<FeedItem>();
        try {
            JSONArray list = jsonObject.getJSONArray("list");
            // prevFeedId starts at the cursor, so the gap between the previous page's end and the
            // first new item is pruned too. Trace with cursor 100 and server ids 90 then 80:
            // cached items between 90 and 100 are deleted, then those between 80 and 90.
            long prevFeedId = lastFeedId;
            for (int i = 0; i < list.length(); i++) {
                JSONObject itemJson = list.getJSONObject(i);
                long feedId = JsonUtil.getLong(itemJson, "momentId");
                JsonUtil.getLong(itemJson, "version", -1L);
                // drop cached items lying between two consecutive server items
                if (prevFeedId > 0) {
                    List<FeedItem> cutItems = FeedManager.getInstance().getBetweenData(feedId, prevFeedId, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                    FeedStorage.getInstance().delList(cutItems, false);
                }
                // Each item is parsed, tagged with biz info and written to the cache before it is
                // returned, so later cache queries see it.
                FeedItem item = FeedItem.initFromJson(itemJson);
                item.parseFeedData();
                FeedItemBizInfo.attachBizInfo(3, 0, 0, contextWrapper.friendUserId, 0, 0, 0, item);
                FeedStorage.getInstance().addOrUpdate(item, false);
                newItems.add(item);
                prevFeedId = feedId;
            }
            // On the first page, cached items before the first returned id are deleted; with an
            // empty page that id is 0.
            if (lastFeedId == 0) {
                long pushTipStartIndex = 0;
                if (newItems.size() > 0) {
                    pushTipStartIndex = newItems.get(0).f_feedId;
                }
                List<FeedItem> cutItems = FeedManager.getInstance().getBeforeData(pushTipStartIndex, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                FeedStorage.getInstance().delList(cutItems, false);
            }
            // A short page, or an empty page after a positive cursor, marks the end of the list,
            // so cached items past it are dropped. Example: viewType 10 and 4 returned items
            // delete everything cached after the 4th item's id; an empty page uses the cursor
            // instead.
            if ((newItems.size() > 0 && newItems.size() < viewType)
                    || (newItems.size() == 0 && lastFeedId > 0)) {
                long comingTipEndIndex = 0;
                if (newItems.size() == 0) {
                    comingTipEndIndex = lastFeedId;
                } else {
                    comingTipEndIndex = newItems.get(newItems.size() - 1).f_feedId;
                }
                List<FeedItem> cutItems = FeedManager.getInstance().getAfterData(comingTipEndIndex, contextWrapper.sceneGameId, contextWrapper.friendUserId);
                FeedStorage.getInstance().delList(cutItems, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newItems;
    }

    /**
     * Returns true when there is no more data. The server's "hasMore" is used when present.
     * Otherwise a full page means more: with viewType 10, ten items give 1 and return false, while
     * seven give 0 and return true.
     */
    @Override
    public boolean parseItemsInto(List<FeedItem> newItems, JSONObject jsonObject) {
        int hasMore = -1;
        try {
            if (jsonObject.has("hasMore")) {
                hasMore = jsonObject.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasMore == -1) {
            hasMore = newItems.size() < viewType ? 0 : 1;
        }
        return hasMore == 0;
    }

    /**
     * The cursor becomes the last item's feed id, or 0 when the list is empty. createRequest,
     * parseItems and onDetach all read it.
     */
    @Override
    public void onResume() {
        int size = items.size();
        if (size <= 0) {
            lastFeedId = 0;
        } else {
            lastFeedId = items.get(size - 1).f_feedId;
        }
    }

    @Override
    public void bindListView(ListView listView) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types are used: 0 for the footer and 1 for feeds, and getView only binds feed data
     * for type 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).f_feedId == -1 ? 0 : 1;
    }

    /**
     * A new view is inflated by kind. The footer gets loading_foot. For feeds, momentUIType 1
     * selects the moment2 FeedItemView and anything else the moment.feed one. Both are bound to
     * the activity and context once, at inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItem item = items.get(position);
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            if (item.f_feedId == -1) {
                view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
            } else {
                if (contextWrapper.momentUIType == 1) {
                    view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, null);
                    FeedItemView feedItemView = (FeedItemView) view;
                    feedItemView.bind(activity, contextWrapper);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, null);
                    com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                    feedItemView.bind(activity, contextWrapper);
                }
            }
        }
        // Two classes share the name FeedItemView, so the recycled view's concrete class is tested
        // before bindFeed is called.
        if (type > 0) {
            if (view instanceof FeedItemView) {
                FeedItemView feedItemView = (FeedItemView) view;
                feedItemView.bindFeed(item);
            } else {
                com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                feedItemView.bindFeed(item);
            }

        }
        // A null view here can only come from inflation returning null; it is logged and still
        // returned.
        if (view == null) {
            TLog.i("GET_VIEW_NULL", "@MomentListAdapter# convertView is null\u3002" + " type:" + type + ",feedId:" + item.f_feedId + ",momentUIType:" + contextWrapper.momentUIType);
        }
        return view;
    }

    /**
     * Only items found in the cache are handled. An id at or below the first shown id is updated
     * in place; a newer one is prepended. Example: with 500 shown first, a cached 480 is rebound
     * where it sits, while 520 is inserted at index 0.
     */
    public void updateFeedItem(FeedItem _item, final int alterFlag) {
        if (_item == null)
            return;
        FeedItem tmp = FeedManager.getInstance().getItemById(_item.f_feedId);
        if (tmp == null) {
            return;
        }
        // items not newer than the first shown one are updated in place, newer ones are prepended
        long latestFeedId = items.size() > 0 ? items.get(0).f_feedId : 0;
        if (tmp.f_feedId <= latestFeedId) {
            for (int i = 0; i < items.size(); i++) {
                final FeedItem item = items.get(i);
                if (tmp.f_feedId == item.f_feedId) {
                    // Parsing runs on the calling thread. Copying into the list item and rebinding
                    // run on the UI thread, and rebinding happens only if the row is currently
                    // visible; rows off screen pick up the data in getView.
                    tmp.parseFeedData(alterFlag);
                    if (activity != null) {
                        final int index = i;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                View view = getViewAtPosition(index);
                                item.setAlter(tmp, alterFlag);
                                if (view != null) {
                                    if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                                        com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                                        feedItemView.bindWithFlag(item, alterFlag);
                                    } else if (view instanceof FeedItemView) {
                                        FeedItemView feedItemView = (FeedItemView) view;
                                        feedItemView.bindWithFlag(item, alterFlag);
                                    }

                                }
                            }
                        });
                    }
                    // Only the first item with a matching id is updated.
                    break;
                }
            }
        } else {
            // The prepend is posted to the UI thread, and nothing happens when there is no
            // activity.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmp.parseFeedData();
                        items.add(0, tmp);
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Removes the feed with the given id from the list.
     *
     * @param lastFeedId
     * @return true if the feed was found
     */
    public boolean removeFeedById(long lastFeedId) {
        // The parameter shadows the lastFeedId field, and the cursor is not changed here. Ids of 0
        // or below, including the -1 footer, never match. True is returned as soon as a match is
        // found, even though the removal itself is posted to the UI thread and skipped without an
        // activity.
        if (lastFeedId > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).f_feedId == lastFeedId) {
                    final FeedItem target = items.get(i);
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                items.remove(target);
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

    /**
     * Feed id of the first item in the list.
     *
     * @return 0 if the list is empty
     */
    public long getFirstFeedId() {
        if (CollectionUtils.isEmpty(items))
            return 0;
        return items.get(0).f_feedId;
    }

    //获取指定位置view
    public View getViewAtPosition(int pos) {
        // Header rows shift list positions. With one header, pos 3 is list index 4; if the first
        // visible index is 2, child 2 is returned. Rows outside the visible range give null.
        int index = listView.getHeaderViewsCount() + pos;
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (index >= start && index <= end) {
            View view = listView.getChildAt(index - start);
            return view;
        }
        return null;
    }

    @Override
    public void onFeedLike(FeedItem item) {
        // The flag toggles the current state: 1 likes an unliked feed, 0 unlikes it. roleId stays
        // 0 when there is no current role.
        int flag = item.f_isLike == 0 ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = 0;
        if (role != null)
            roleId = role.f_roleId;
        MomentLikeScene scene = new MomentLikeScene(item.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, item.f_feedId, flag);
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    @Override
    public void onFeedComment(final FeedItem item) {
        // Shows a confirmation with the delete message; the right button dismisses it and sends a
        // DeleteMomentScene for this feed. The activity must be a BaseActivity for the cast to
        // succeed.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DeleteMomentScene scene = new DeleteMomentScene(item.f_gameId, contextWrapper.userId, item.f_feedId);
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        });
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(final FeedItem item) {
        // Navigation uses the feed's author id and jump type.
        MomentNavigator.openMomentWithContext(activity, contextWrapper, item.f_userId, item.f_jumpType);
    }

    @Override
    public void onFeedReport(final FeedItem item) {
    }

    @Override
    public void onSwitchMode(int mode, long masterActId) {
        if (activity != null) {
            // SingleMomentActivity is opened only when an activity is attached.
            SingleMomentActivity.open(activity, contextWrapper.scene, mode, masterActId);
        }
    }

    @Override
    public void onUserClick(long userId) {

    }

    @Override
    public void onSectionChanged(long actId, int categoryId) {
        // Navigation reuses this adapter's context with the new act and category ids.
        MomentNavigator.openMomentWithContext(activity, this.contextWrapper, actId, categoryId);
    }

    @Override
    public void blockUser(final long userId) {
        // Same confirm-dialog pattern as onFeedComment; confirming adds the user to the blacklist
        // through MomentNavigator.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_addblack));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onReplyComment(long actId, CommentItem replyItem) {
        // The reply is sent asynchronously; the list is not changed here.
        AddCommentScene scene = new AddCommentScene(replyItem, contextWrapper.gameId, actId);
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    @Override
    public void deleteSectionComment(long actId, CommentItem item) {
        // Deletion is sent asynchronously with the adapter context's game and user ids.
        DeleteCommentScene scene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, actId, item);
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    @Override
    public void onScrollChanged(int firstIndex, int lastIndex) {
        // Scans the visible children, 0 through lastIndex-firstIndex, for the smallest positive
        // getCenterDistance. Distances of 0 or less are skipped. Example: 30, 12 and 0 select
        // child 1. If no distance is positive, no view is changed.
        int currentIndex = -1;
        int minDistance = -1;
        int distance = -1;
        int showNum = lastIndex - firstIndex;
        for (int i = 0; i <= showNum; i++) {
            View view = listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                distance = feedItemView.getCenterDistance();
                if (distance > 0 && (minDistance < 0 || distance < minDistance)) {
                    minDistance = distance;
                    currentIndex = i;
                }
            } else if (view instanceof FeedItemView) {
                FeedItemView feedItemView = (FeedItemView) view;
                distance = feedItemView.getCenterDistance();
                if (distance > 0 && (minDistance < 0 || distance < minDistance)) {
                    minDistance = distance;
                    currentIndex = i;
                }
            }
        }
        if (currentIndex >= 0) {
            // The chosen child is switched on and the others off: older-style views toggle their
            // divider, moment2 views toggle playing.
            for (int i = 0; i <= showNum; i++) {
                View view = listView.getChildAt(i);
                if (view == null) {
                    continue;
                }
                if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    com.tencent.gamehelper.ui.moment.feed.FeedItemView feedItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                    if (i == currentIndex) {
                        feedItemView.setDividerVisible(true);
                    } else {
                        feedItemView.setDividerVisible(false);
                    }
                } else if (view instanceof FeedItemView) {
                    FeedItemView feedItemView = (FeedItemView) view;
                    if (i == currentIndex) {
                        feedItemView.setPlaying(true);
                    } else {
                        feedItemView.setPlaying(false);
                    }
                }
            }
        }
    }

    @Override
    public void eventProc(final EventId id, final Object data) {
        if (id == EventId.ON_INFO_FOLLOW_USER_CHANGE) {
            // The update is posted to the UI thread, which is where list data is changed and the
            // adapter notified. For a JSONObject payload, every item by that user gets f_isShowGZ
            // 0. optLong gives 0 when "userId" is missing.
            ThreadPool.postToUi(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof JSONObject && items != null && items.size() > 0) {
                        long userId = ((JSONObject) data).optLong("userId");
                        for (FeedItem feedItem : items) {
                            if (feedItem != null && feedItem.f_userId == userId) {
                                feedItem.f_isShowGZ = 0;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void unregisterFollowListener() {
        // Undoes the follow-change registration made in the constructor.
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }
}
