/*
 * Feeds a RecyclerView with pages of feed items and handles the like, comment, delete, block and
 * navigation actions raised from item views. Paging uses lastId and lastFeedTime as a cursor:
 * cancelRequests sets them from the last item, getNetScene sends them, parseList parses and drops
 * ids already listed, and loadFromJson decides whether more pages remain. A footer item with
 * feedId -1 stands for the loading row; requestData appends it and loadMore removes it. Network
 * callbacks find the item by id and refresh its view through updateFeedItem on the UI thread. A
 * follow-change event, registered in the constructor, resets f_isShowGZ on matching items.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.support.annotation.NonNull;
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
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SquareTagMomentsRequest;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.ui.moment2.recycler.MomentFeedAdapter;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态信息流的adapter
 */
public class FeedListAdapter extends MomentFeedAdapter<FeedItem, RecyclerView.ViewHolder> implements ProcListener {

    /**
     * Paired with lastId as the paging cursor and taken from the last item's f_time in
     * cancelRequests.
     */
    protected long lastFeedTime;

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because inflateViewHolder wraps both the footer and feed views in an
        // ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        bindFeedItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FeedListAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper contextWrapper) {
        super(activity, recyclerView, contextWrapper);
        // mode takes the same page count. loadFromJson uses it as the threshold when the response
        // has no hasMore flag.
        batchSize = MomentConfig.getPageNum();
        mode = batchSize;

        // Stays registered until onDetachedFromRecyclerView or unregisterFollowListener removes
        // it.
        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // The time is sent only with a nonzero lastId, so the first page (lastId 0) always
        // requests with time 0.
        lastFeedTime = lastId != 0 ? lastFeedTime : 0;
        return new SquareTagMomentsRequest(contextWrapper.gameId, contextWrapper.friendUserId, lastId, lastFeedTime, "");
    }

    @Override
    public void requestData() {
        //末尾没有加载项时添加feedId为-1的底部加载项
        if (items.size() <= 0 || items.get(items.size() - 1).f_feedId != -1) {
            // Appending only when the tail is not already a footer keeps at most one footer, even
            // if requestData runs repeatedly.
            FeedItem footerFeedItem = new FeedItem();
            footerFeedItem.f_feedId = -1;
            items.add(footerFeedItem);
            notifyDataSetChanged();
        }

    }

    @Override
    public void loadMore() {
        //移除末尾的底部加载项
        if (items.size() != 0) {
            // Only the tail is checked, so a footer anywhere else stays in the list.
            FeedItem feedItem = items.get(items.size() - 1);
            if (feedItem.f_feedId == -1) {
                items.remove(feedItem);
                notifyDataSetChanged();
            }
        }
    }

    //解析动态列表
    @Override
    public List<FeedItem>parseList(JSONObject json) {
        List<FeedItem> feeds = new ArrayList<>();
        try {
            // A missing "list" or a bad entry throws JSONException, which is caught. Items parsed
            // before the failure are kept and the rest are skipped.
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                FeedItem feedItem = FeedItem.initFromJson(jsonArray.getJSONObject(i));
                feedItem.parseFeedData();
                FeedItemBizInfo.attachBizInfo(1, contextWrapper.friendUserId, 0L, 0L, 0L, 0, 0L, feedItem);
                feeds.add(feedItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Dedup applies only to later pages. For example, if items holds ids 5, 6, 7 and the page
        // returns 7, 8, the returned list is just 8.
        if (lastId != 0) {
            mergeFeedItems(items, feeds);
        }

        return feeds;
    }

    //根据hasMore判断是否已没有更多数据
    @Override
    public boolean loadFromJson(List data, JSONObject json) {
        // -1 marks an absent flag. The fallback treats a short page as the last: with mode 10 and
        // 7 entries the flag becomes 0 and this returns true. Any flag other than 0 means more
        // pages.
        int hasMoreFlag = json.optInt("hasMore", -1);
        if (hasMoreFlag == -1) {
            hasMoreFlag = data.size() < mode ? 0 : 1;
        }

        return hasMoreFlag == 0;
    }

    @Override
    public void cancelRequests() {
        // An empty list resets the cursor so the next getNetScene fetches the first page.
        int count = items.size();
        if (count <= 0) {
            lastId = 0;
            lastFeedTime = 0;
        } else {
            FeedItem top = items.get(count - 1);
            lastId = top.f_feedId;
            lastFeedTime = top.f_time;
        }
    }

    @Override
    public int getDataItemType(int position) {
        FeedItem item = items.get(position);
        // Footer rows map to type 0, which inflateViewHolder turns into the loading_foot layout.
        // Every other item is type 1.
        if (item.f_feedId == -1) {
            return 0;
        }

        return 1;
    }


    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == 0) {//底部加载更多
            view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
        } else {
            // momentUIType 1 picks the moment2 FeedItemView. Any other value uses the view from
            // the moment.feed package. Each is bound to the activity and context once, when
            // created.
            if (contextWrapper.momentUIType == 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, parent, false);
                ((FeedItemView)view).bind(activity, contextWrapper);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, parent, false);
                ((com.tencent.gamehelper.ui.moment.feed.FeedItemView)view).bind(activity, contextWrapper);
            }
        }


        return new ItemViewHolder(view);
    }

    public void bindFeedItem(ItemViewHolder holder, int pos) {

        final FeedItem feedItem = items.get(pos);
        View itemView = holder.contentView;
        int type = getDataItemType(pos);

        // Footer rows get no binding.
        if (type > 0) {

            // The view's class, fixed by the layout chosen in inflateViewHolder, decides which
            // bindFeed is called.
            if (itemView instanceof FeedItemView) {

                FeedItemView view = ((FeedItemView)itemView);
                view.bindFeed(feedItem);

            } else {
                com.tencent.gamehelper.ui.moment.feed.FeedItemView view = ((com.tencent.gamehelper.ui.moment.feed.FeedItemView)itemView);
                view.bindFeed(feedItem);
            }
        }
    }

    /**
     * 合并两个Feed列表按照ID
     * */
    public void mergeFeedItems(List<FeedItem> items, List<FeedItem> addList) {

        // With a null or empty list on either side, addList is returned unchanged.
        if (items == null || addList == null || items.isEmpty() || addList.isEmpty()) {
            return;
        }

        Iterator<FeedItem> iterator = addList.iterator();

        // Seeded with the ids already listed. set.add returns false for an id already present, so
        // an incoming item is removed if it is already listed or repeats an earlier entry of
        // addList. addList is changed in place.
        Set<Long> set = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            set.add(items.get(i).f_feedId);
        }

        while(iterator.hasNext()) {
            final FeedItem feedItem = iterator.next();
            if (!set.add(feedItem.f_feedId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Acts on the first listed item with the same id and stops there. Callers here pass flag 2
     * after a like and 3 after a comment is added or deleted. With a null activity only
     * parseFeedData runs and the listed item is left unchanged.
     */
    public void updateFeedItem(FeedItem feedItem, int flag) {

        if (feedItem == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            final FeedItem listItem = items.get(i);
            if (feedItem.f_feedId == listItem.f_feedId) {
                // Parsing runs on the caller's thread. Only the copy into the listed item and the
                // rebinding run on the UI thread.
                feedItem.parseFeedData(flag);
                if (activity != null) {
                    final int position = i;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            listItem.setAlter(feedItem, flag);
                            // Rebinds only the one row, not the whole list. If no view comes back
                            // for the position, only the listed item's data changes.
                            View view = getViewAtPosition(position);
                            if (view != null) {
                                if (view instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) view).bindWithFlag(listItem, flag);
                                } else if (view instanceof FeedItemView) {
                                    ((FeedItemView)view).bindWithFlag(listItem, flag);
                                }
                            }
                        }
                    });
                }
                return;
            }
        }
    }

    public void removeFeedItem(long feedId) {

        // Non-positive ids are ignored, which also excludes the -1 footer.
        if (feedId <= 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            final FeedItem feedItem = items.get(i);
            if (feedItem.f_feedId == feedId) {
                if (activity != null) {
                    final int position = i;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Removes by the index found during the scan, captured before the
                            // runnable is posted.
                            items.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
                return;
            }
        }
    }

    @Override
    public void onFeedLike(FeedItem feedItem) {
        // f_isLike 0 gives type 1; any other value gives type 0.
        int type = feedItem.f_isLike == 0 ? 1 : 0;

        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role, roleId 0 is sent.
        long roleId = role == null ? 0 : role.f_roleId;

        DeprecatedNetScene scene = createLikeScene(feedItem, type, roleId);
        // Items held by FeedManager get no callback here. For the others, likeCallback gets
        // roleId, momentId and type back so it can update the listed item.
        if (!FeedManager.getInstance().existItem(feedItem.f_feedId)) {
            //如果feed不在缓存Manager中,显式地设置feed数据更新回调
            scene.setCallback(likeCallback);
            Map<String, Object> data = new HashMap<>();
            data.put("roleId", roleId);
            data.put("momentId", feedItem.f_feedId);
            data.put("type", type);
            scene.setObject(data);
        }
        SceneCenter.getInstance().sendAsync(scene);
    }

    @NonNull
    protected DeprecatedNetScene createLikeScene(FeedItem feedItem, int type, long roleId) {
        return new MomentLikeScene(feedItem.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, feedItem.f_feedId, type);
    }

    @Override
    public void onFeedComment(final FeedItem feedItem) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认删除
                dialog.dismiss();
                DeleteMomentScene scene = new DeleteMomentScene(feedItem.f_gameId, contextWrapper.userId, contextWrapper.circleId, feedItem.f_feedId);
                SceneCenter.getInstance().sendAsync(scene);
            }
        });
        // Requires the activity to be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        dialog.show(((BaseActivity)activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(FeedItem feedItem) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, feedItem.f_userId, feedItem.f_jumpType);
    }

    @Override
    public void onSwitchMode(int mode, long friendId) {

        if (activity != null) {
            // A null activity opens nothing.
            SingleMomentActivity.open(activity, contextWrapper.scene, mode, friendId);
        }
    }

    @Override
    public void onUserClick(long userId) {
    }

    @Override
    public void onSectionChanged(long topicId, int type) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, topicId, type);
    }

    @Override
    public void blockUser(final long userId) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_addblack));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认添加黑名单
                dialog.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });
        dialog.show(((BaseActivity)activity).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {
    }

    @Override
    public void onReplyComment(long feedId, CommentItem item) {

        DeprecatedNetScene scene = createCommentScene(feedId, item);
        // Follows the same pattern as onFeedLike: the callback and the momentId and comment data
        // are attached only when FeedManager lacks the item.
        if (!FeedManager.getInstance().existItem(feedId)) {
            //如果不在缓存中需要手动传递回调和参数
            scene.setCallback(commentCallback);

            Map<String, Object> data = new HashMap<>();
            data.put("momentId", feedId);
            data.put("comment", item);
            scene.setObject(data);
        }
        SceneCenter.getInstance().sendAsync(scene);
    }

    protected DeprecatedNetScene createCommentScene(long feedId, CommentItem item) {
        return new AddCommentScene(item, contextWrapper.gameId, feedId);
    }

    @Override
    public void deleteSectionComment(long feedId, CommentItem item) {

        DeleteCommentScene deleteCommentScene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, feedId, item);
        // The map also carries commentId separately, because deleteCommentCallback passes it to
        // deleteComment along with the comment's replyTotal.
        if (!FeedManager.getInstance().existItem(feedId)) {
            //如果feed不在缓存Manager中,显式地设置feed数据更新回调
            deleteCommentScene.setCallback(deleteCommentCallback);
            Map<String, Object> data = new HashMap<>();
            data.put("momentId", feedId);
            data.put("commentId", item.commentId);
            data.put("comment", item);
            deleteCommentScene.setObject(data);
        }
        SceneCenter.getInstance().sendAsync(deleteCommentScene);
    }

    @Override
    public void deleteFeedComment(long feedId, CommentItem item) {
    }

    private NetEndCallback likeCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object data) {
            // Acts only when both flag and errCode are 0. The casts depend on the types stored in
            // onFeedLike: roleId and momentId as Long, and type as Integer.
            if (flag == 0 && errCode == 0) {
                Map<String, Object> likeData = (Map<String, Object>)data;
                if (likeData != null) {
                    long roleId = (long)likeData.get("roleId");
                    long momentId = (long)likeData.get("momentId");
                    int type = (int)likeData.get("type");

                    FeedItem feedItem = findFeedById(momentId);
                    if (feedItem != null) {
                        // Applies the like or unlike locally with the current user and nickname,
                        // then refreshes the row with flag 2.
                        feedItem.addOrRemoveLike(type, contextWrapper.userId, roleId, contextWrapper.nickName);
                        updateFeedItem(feedItem, 2);
                    }
                }
            }
        }
    };

    private NetEndCallback commentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object data) {
            if (flag == 0 && errCode == 0 && data != null) {
                Map<String, Object> commentData = (Map<String, Object>)data;
                long momentId = (long)commentData.get("momentId");
                CommentItem commentItem = (CommentItem)commentData.get("comment");

                FeedItem feedItem = findFeedById(momentId);

                if (feedItem != null && commentItem != null) {
                    try {
                        // The new comment id comes from the response's "data" object. If that
                        // object is missing, getJSONObject throws, the exception is caught and
                        // nothing changes locally.
                        long commentId = JsonUtil.getLong(responseJson.getJSONObject("data"), "commentId");

                        feedItem.addComment(commentId, commentItem);
                        updateFeedItem(feedItem, 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private NetEndCallback deleteCommentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object data) {
            if (flag == 0 && errCode == 0) {
                // Reads back the map built in deleteSectionComment.
                Map<String, Object> delMap = (Map<String, Object>)data;

                long momentId = (long)delMap.get("momentId");
                long commentId = (long)delMap.get("commentId");
                CommentItem comment = (CommentItem)delMap.get("comment");

                FeedItem feedItem = findFeedById(momentId);
                if (feedItem != null) {
                    feedItem.deleteComment(commentId, comment.replyTotal);
                    updateFeedItem(feedItem, 3);
                }
            }
        }
    };

    /**
     * Linear scan that returns the first item with a matching id, or null.
     */
    private FeedItem findFeedById(long momentId) {
        FeedItem feedItem = null;
        for (FeedItem item : items) {
            if (item.f_feedId == momentId) {
                feedItem = item;
                break;
            }
        }
        return feedItem;
    }

    /**
     * Looks at the RecyclerView's child views by child index, not by adapter position, and picks
     * the one with the smallest positive centre distance. For example, offsets 120, 30, 0, 80 pick
     * child 1, because 0 is not positive.
     */
    @Override
    public void onRangeChanged(int positionStart, int positionEnd) {
        //负责在中心位置的item视频自动播放
        int index = -1;
        int distance = -1;
        // count + 1 children are examined. For example, start 4 and end 6 check children 0, 1 and
        // 2.
        int count = positionEnd - positionStart;
        for (int i = 0; i <= count; i++) {
            View itemView = (View) recyclerView.getChildAt(i);
            if (itemView != null) {
                if (itemView instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                    com.tencent.gamehelper.ui.moment.feed.FeedItemView curItemView = (com.tencent.gamehelper.ui.moment.feed.FeedItemView)itemView;
                    int curOffset = curItemView.getCenterDistance();
                    if (curOffset > 0 && (distance < 0 || curOffset < distance)) {
                        //使用间距最小value作为激活视频播放标准
                        distance = curOffset;
                        index = i;
                    }
                }else if (itemView instanceof FeedItemView) {

                    FeedItemView curItemView = (FeedItemView)itemView;
                    int curOffset = curItemView.getCenterDistance();
                    if (curOffset > 0 && (distance < 0 || curOffset < distance)) {
                        //使用间距最小value作为激活视频播放标准
                        distance = curOffset;
                        index = i;
                    }
                }
            }
        }
        //开启中央位置的自动播放,并关闭已有播放item的播放
        if (index >= 0) {
            // Skipped when no child had a positive distance, so nothing is toggled. On the older
            // view type the result only sets divider visibility, and on the moment2 type it starts
            // or stops playback.
            for (int i = 0; i <= count; i++) {
                View itemView = (View) recyclerView.getChildAt(i);
                if (itemView != null) {
                    if (itemView instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView) {
                        com.tencent.gamehelper.ui.moment.feed.FeedItemView view = (com.tencent.gamehelper.ui.moment.feed.FeedItemView)itemView;
                        if (i == index) {
                            //居中显示divider
                            view.setDividerVisible(true);

                        } else {
                            //非居中显示divider
                            view.setDividerVisible(false);
                        }
                    }else if (itemView instanceof FeedItemView) {
                        FeedItemView view = (FeedItemView)itemView;
                        if (i == index) {
                            //激活视频播放
                            view.setPlaying(true);

                        } else {
                            //暂停当前视频播放
                            view.setPlaying(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object data) {

        if (id == EventId.ON_INFO_FOLLOW_USER_CHANGE) {

            // The scan and notifyDataSetChanged both run inside the runnable posted to ThreadPool.
            ThreadPool.post(new Runnable() {
                @Override
                public void run() {

                    // optLong returns 0 when "userId" is absent, which would match items whose
                    // f_userId is 0.
                    if (data instanceof JSONObject && items != null && items.size() > 0) {

                        JSONObject jsonObject = (JSONObject)data;
                        long userId = jsonObject.optLong("userId");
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

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Balances the registration made in the constructor.
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    //手动注销关注变化监听
    public void unregisterFollowListener() {
        // Lets a caller stop listening before the adapter is detached. Removing it twice just
        // repeats the same call.
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }
}
