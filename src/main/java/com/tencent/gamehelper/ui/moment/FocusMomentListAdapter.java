/*
 * Adapter for the list of moments from followed users. It pages posts through
 * SquareTagMomentsRequest, using lastFeedId and lastFeedTime as the cursor. A sentinel row with
 * f_feedId -1 serves as the loading footer, and the base adapter's items list is shared by
 * rendering, lookups and updates. Likes, comments and comment deletions go through SceneCenter.
 * When FeedManager does not hold the moment, a callback carrying a map of request values patches
 * the local row on success. Rows changed off the UI thread are re-applied through runOnUiThread,
 * and the visible child view is rebound in place.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SquareTagMomentsRequest;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的动态
 */
public class FocusMomentListAdapter extends BaseFeedAdapter<FeedItem> implements ProcListener {

    /**
     * Timestamp half of the paging cursor, paired with the inherited lastFeedId; onResume fills
     * both from the last row and createRequest sends both.
     */
    protected long lastFeedTime;

    /**
     * Registers for follow-change events; onDestroy does not remove the listener, so
     * unregisterFollowListener must be called to detach it.
     */
    public FocusMomentListAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        batchSize = MomentConfig.getPageNum();
        // viewType holds the page size too, and parseItemsInto uses it as the threshold when the
        // server omits hasMore.
        viewType = batchSize;
        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // A zero feed id means the first page, so the time cursor is reset to match; otherwise the
        // stored time is kept.
        lastFeedTime = lastFeedId != 0 ? lastFeedTime : 0;
        SquareTagMomentsRequest squareTagMomentsRequest = new SquareTagMomentsRequest(contextWrapper.gameId, contextWrapper.friendUserId, lastFeedId, lastFeedTime, "");
        return squareTagMomentsRequest;
    }

    @Override
    public void loadData() {
        // Appends the -1 footer only when the list is empty or its last row is not already the
        // footer, so repeated calls never stack footers.
        if (items.size() <= 0 || items.get(items.size() - 1).f_feedId != -1) {
            FeedItem foot = new FeedItem();
            foot.f_feedId = -1;
            items.add(foot);
            notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // Takes the footer back off the end once loading finishes; an empty list or a real last
        // row is left alone.
        if (items.size() == 0) {
            return;
        }
        FeedItem item = items.get(items.size() - 1);

        /**
         * 判断是否有加载提示需要清除
         */
        if (item.f_feedId == -1) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a FeedItem per element of the "list" array and pre-parses its feed data; a JSON error
     * is printed and the items parsed before it are still returned.
     */
    @Override
    public List<FeedItem> parseItems(JSONObject response) {
        List<FeedItem> list = new ArrayList<FeedItem>();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                FeedItem item = FeedItem.initFromJson(array.getJSONObject(i));
                item.parseFeedData();
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public boolean parseItemsInto(List<FeedItem> list, JSONObject response) {
        // Returns true only when hasmore ends up 0. If hasMore is missing, a full page counts as
        // more: with a page size of 10, 10 items give hasmore 1 and return false, while 7 items
        // give 0 and return true.
        int hasmore = response.optInt("hasMore", -1);
        if (-1 == hasmore) {
            hasmore = list.size() >= viewType ? 1 : 0;
        }
        return 0 == hasmore;
    }

    /**
     * Rebuilds the paging cursor from the current last row, or zeroes it when the list is empty.
     */
    @Override
    public void onResume() {
        int size = items.size();
        if (size <= 0) {
            lastFeedId = 0;
            lastFeedTime = 0;
        } else {
            FeedItem item = items.get(size - 1);
            lastFeedId = item.f_feedId;
            lastFeedTime = item.f_time;
        }
    }

    @Override
    public void bindListView(ListView listView) {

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
     * Two types, matching getItemViewType, so the ListView recycles footer rows and feed rows
     * separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the -1 loading footer and type 1 is any real moment.
     */
    @Override
    public int getItemViewType(int position) {
        FeedItem item = items.get(position);
        if (item.f_feedId == -1) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItem item = items.get(position);
        int type = getItemViewType(position);
        // Views are inflated and bound to the activity and context only once, on creation;
        // recycled views skip this and only get new data below.
        if (null == convertView) {
            if (item.f_feedId == -1) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
            } else {
                // momentUIType 1 selects the moment2 row layout; any other value selects the older
                // feed row layout.
                if (contextWrapper.momentUIType == 1) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, null);
                    ((FeedItemView) convertView).bind(activity, contextWrapper);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, null);
                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) convertView).bind(activity, contextWrapper);
                }
            }
        }

        // Only feed rows get data bound; the footer needs none. The instanceof check picks which
        // of the two FeedItemView classes the view is.
        if (type > 0) {
            if (convertView instanceof FeedItemView) {
                ((FeedItemView) convertView).bindFeed(item);
            } else {
                ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) convertView).bindFeed(item);
            }
        }

        if (convertView == null) {
            TLog.i("GET_VIEW_NULL", "@FocusMomentListAdapter# convertView is null。 type:" + type + ",feedId:" + item.f_feedId +
                    ",momentUIType:" + contextWrapper.momentUIType);
        }
        return convertView;
    }

    @Override
    public void onFeedLike(FeedItem item) {
        // Toggles the current state: an unliked item (f_isLike 0) sends type 1 and a liked one
        // sends type 0. Without a current role, roleId 0 is sent.
        int type = item.f_isLike == 0 ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = role == null ? 0 : role.f_roleId;

        DeprecatedNetScene request = createLikeRequest(item, type, roleId);
        // The success callback is attached only when FeedManager does not hold the moment. The map
        // keeps roleId, momentId and type so likeCallback can apply the change to the local row.
        if (!FeedManager.getInstance().existItem(item.f_feedId)) {
            request.setCallback(likeCallback);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("roleId", roleId);
            map.put("momentId", item.f_feedId);
            map.put("type", type);
            request.setObject(map);
        }
        SceneCenter.getInstance().sendAsync(request);
    }

    /**
     * Protected so subclasses can send a different like request while keeping the callback wiring
     * in onFeedLike.
     */
    @NonNull
    protected DeprecatedNetScene createLikeRequest(FeedItem item, int type, long roleId) {
        return new MomentLikeScene(item.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, item.f_feedId, type);
    }

    /**
     * Asks for confirmation and, on the right button, sends DeleteMomentScene for this moment; no
     * callback is set here, so the list is not changed by this method.
     */
    @Override
    public void onFeedComment(FeedItem item) {
        // 删除动态
        final FeedItem feedItem = item;
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_delete));

        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                DeleteMomentScene request = new DeleteMomentScene(feedItem.f_gameId, contextWrapper.userId, contextWrapper.circleId, feedItem.f_feedId);
                SceneCenter.getInstance().sendAsync(request);
            }
        });

        // Assumes the activity is a BaseActivity, since its support fragment manager is needed to
        // show the dialog.
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    /**
     * Opens the moment screen for the item's author, using its jump type.
     */
    @Override
    public void onFeedDetail(FeedItem item) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, item.f_userId, item.f_jumpType);
    }

    @Override
    public void onUserClick(long userId) {

    }

    @Override
    public void onSectionChanged(long id, int type) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, id, type);
    }

    /**
     * Does nothing when there is no activity to start SingleMomentActivity from.
     */
    @Override
    public void onSwitchMode(int type, long comefrom) {
        if (activity != null) {
            SingleMomentActivity.open(activity, contextWrapper.scene, type, comefrom);
        }
    }

    /**
     * Confirms before adding the user to the blacklist through MomentNavigator; cancelling sends
     * nothing.
     */
    @Override
    public void blockUser(final long userId) {
        // 拉黑
        CustomDialogFragment dialog = new CustomDialogFragment();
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
    public void onFeedReport(FeedItem item) {
    }

    @Override
    public void onReplyComment(long feedId, CommentItem item) {
        final long momentId = feedId;

        DeprecatedNetScene request = createCommentRequest(feedId, item);
        // Same pattern as likes: the local patch callback is used only for moments FeedManager
        // does not hold, and the CommentItem travels in the map.
        if (!FeedManager.getInstance().existItem(momentId)) {
            request.setCallback(commentCallback);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("momentId", momentId);
            map.put("comment", item);
            request.setObject(map);
        }
        SceneCenter.getInstance().sendAsync(request);
    }

    protected DeprecatedNetScene createCommentRequest(long momentId, CommentItem item) {
        return new AddCommentScene(item, contextWrapper.gameId, momentId);
    }

    /**
     * Removes a comment; commentId and the CommentItem are stored so deleteCommentCallback can
     * adjust counts, including replyTotal.
     */
    @Override
    public void deleteSectionComment(long moemntId, CommentItem item) {
        final long momentId = moemntId;
        final CommentItem comment = item;
        DeleteCommentScene request = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, momentId, comment);
        if (!FeedManager.getInstance().existItem(momentId)) {
            request.setCallback(deleteCommentCallback);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("momentId", momentId);
            map.put("commentId", comment.commentId);
            map.put("comment", item);
            request.setObject(map);
        }
        SceneCenter.getInstance().sendAsync(request);
    }

    /**
     * Linear scan returning the first row with that feed id, or null; the -1 footer can match only
     * if asked for -1.
     */
    private FeedItem findItem(long momentId) {
        FeedItem item = null;
        for (FeedItem iter : items) {
            if (iter.f_feedId == momentId) {
                item = iter;
                break;
            }
        }
        return item;
    }

    /**
     * On a follow change, clears the f_isShowGZ flag on every row by that user and redraws. The
     * work runs on the UI thread because the adapter's list and views are touched.
     */
    @Override
    public void eventProc(EventId id, final Object data) {
        if (id == EventId.ON_INFO_FOLLOW_USER_CHANGE) {
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof JSONObject) {
                        if (items != null && items.size() > 0) {
                            // optLong gives 0 when "userId" is absent, so only rows with user id 0
                            // would then be changed.
                            long userId = ((JSONObject)data).optLong("userId");
                            for (FeedItem item: items) {
                                if (item != null) {
                                    if (item.f_userId == userId) {
                                        item.f_isShowGZ = 0;
                                    }

                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private NetEndCallback likeCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object userData) {
            // Acts only when both the transport flag and the server error code are 0.
            if (flag == 0 && errCode == 0) {
                Map<String, Object> map = (Map<String, Object>) userData;
                if (map != null) {
                    // The casts unbox the values that onFeedLike put in the map, so the stored
                    // types must stay long, long and int.
                    long roleId = (long) (Object) map.get("roleId");
                    long momentId = (long) (Object) map.get("momentId");
                    int type = (int) (Object) map.get("type");

                    FeedItem item = findItem(momentId);
                    if (item != null) {
                        // Updates the local like list for the current user and role, then rebinds
                        // with flag 2.
                        item.addOrRemoveLike(type, contextWrapper.userId, roleId, contextWrapper.nickName);
                        refreshItem(item, 2);
                    }
                }
            }
        }
    };

    private NetEndCallback commentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object userData) {
            if (flag == 0 && errCode == 0 && userData != null) {
                Map<String, Object> map = (Map<String, Object>) userData;
                long momentId = (long) (Object) map.get("momentId");
                CommentItem item = (CommentItem) (Object) map.get("comment");
                FeedItem feedItem = findItem(momentId);
                if (feedItem != null && item != null) {
                    try {
                        // The new comment id comes from data.commentId in the response; a missing
                        // "data" object is printed and nothing is added.
                        feedItem.addComment(JsonUtil.getLong(responseJson.getJSONObject("data"), "commentId"), item);
                        refreshItem(feedItem, 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    private NetEndCallback deleteCommentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object userData) {
            if (flag == 0 && errCode == 0) {
                Map<String, Object> map = (Map<String, Object>) userData;
                long momentId = (long) (Object) map.get("momentId");
                long commentId = (long) (Object) map.get("commentId");
                CommentItem item = (CommentItem) (Object) map.get("comment");

                FeedItem feedItem = findItem(momentId);
                if (feedItem != null) {
                    // Removes the comment by id and uses its replyTotal, then rebinds with flag 3
                    // as for added comments.
                    feedItem.deleteComment(commentId, item.replyTotal);
                    refreshItem(feedItem, 3);
                }
            }
        }
    };


    /**
     * Finds the row with the same feed id and re-parses the given item for the change named by
     * flag. On the UI thread it copies that change into the list row with setAlter and rebinds the
     * row's view if it is on screen. Only the first match is handled.
     */
    public void refreshItem(final FeedItem item, final int flag) {
        if (item == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            final FeedItem listItem = items.get(i);
            if (item.f_feedId == listItem.f_feedId) {
                item.parseFeedData(flag);

                if (activity != null) {
                    final int position = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = getVisibleView(position);
                            // setAlter runs before the rebind so the view reads the updated row;
                            // off-screen rows get fresh data the next time getView binds them.
                            listItem.setAlter(item, flag);
                            if (view != null) {
                                if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) view).bindWithFlag(listItem, flag);
                                } else if (view instanceof FeedItemView) {
                                    ((FeedItemView) view).bindWithFlag(listItem, flag);
                                }
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Ids at or below 0 are ignored, so the -1 footer is never removed here. The removal is posted
     * to the UI thread at the index found during the scan.
     */
    public void removeItem(final long id) {
        if (id > 0) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem.f_feedId == id) {
                    if (activity != null) {
                        final int position = i;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                items.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * Converts an adapter position into a ListView child. Header views are counted first, then the
     * first visible index is subtracted. With 1 header, position 3 gives index 4, and with first
     * visible 2 that is child 2. Off-screen rows return null.
     */
    public View getVisibleView(int position) {
        int index = listView.getHeaderViewsCount() + position;
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (index < first || index > last) {
            return null;
        } else {
            return listView.getChildAt(index - first);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Picks the visible feed view with the smallest positive center distance, marks it playing and
     * stops the rest. Example: distances 120, -5 and 40 make child 2 the target. If no view
     * reports a positive distance, no playing state changes.
     */
    @Override
    public void onScrollChanged(int first, int last) {
        // last and first are inclusive, so count + 1 children are checked.
        int count = last - first;
        int target = -1;
        int distance = -1;
        /* 选出距离值最小且大于0的条目播放，其余停止 */
        for (int i = 0; i <= count; i++) {
            View view = listView.getChildAt(i);

            if (view == null) {
                continue;
            }

            if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                int pos = ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) view).getCenterDistance();
                if (pos > 0 && (distance < 0 || pos < distance)) {
                    distance = pos;
                    target = i;

                }
            } else if (view instanceof FeedItemView) {
                int pos = ((FeedItemView) view).getCenterDistance();
                if (pos > 0 && (distance < 0 || pos < distance)) {
                    distance = pos;
                    target = i;
                }
            }
        }

        if (target >= 0) {
            for (int i = 0; i <= count; i++) {
                View view = listView.getChildAt(i);

                if (view == null) {
                    continue;
                }

                if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    com.tencent.gamehelper.ui.moment.feed.FeedItemView feedView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView) view;
                    if (i == target) {
                        feedView.setPlaying(true);
                    } else {
                        feedView.setPlaying(false);
                    }
                } else if (view instanceof FeedItemView) {
                    FeedItemView feedView = (FeedItemView) view;
                    if (i == target) {
                        feedView.setPlaying(true);
                    } else {
                        feedView.setPlaying(false);
                    }
                }
            }
        }
    }

    /**
     * The only place the listener from the constructor is removed; callers must invoke it when the
     * adapter is discarded.
     */
    public void unregisterFollowListener()  {
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }
}
