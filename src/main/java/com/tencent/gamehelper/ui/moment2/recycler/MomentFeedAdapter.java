/*
 * Base adapter for feed lists whose rows raise feed and comment actions, generic over the row type
 * and view holder, with list storage left to BaseRecyclerAdapter. It supplies the shared
 * behaviour: broadcasting list-state changes, opening a feed's detail, showing the action popup,
 * and queueing feed ids to send in batches through UpdateVideoViewsScene. Subclasses override the
 * callbacks they need.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.UpdateVideoViewsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base adapter for feed lists. It registers itself on the shared ContextWrapper as both the feed
 * listener and the comment listener, so feed views reach it through contextWrapper. Most callbacks here
 * are empty hooks for subclasses to override.
 */
public abstract class MomentFeedAdapter<T, K extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, K> implements FeedActionListener, CommentActionListener {

    public int batchSize = 10;
    public int mode;
    /**
     * Protected so subclasses can share the queue that onFeedShare fills and flushPendingFeeds
     * drains.
     */
    protected List<Long> pendingFeedIds = new ArrayList<>();
    protected FeedActionPopup actionHandler;
    protected ContextWrapper contextWrapper;

    /**
     * Overwrites any listeners already on contextWrapper, so the last adapter built with a given
     * wrapper is the one that receives its callbacks.
     */
    protected MomentFeedAdapter(Activity context, RecyclerView recyclerView, ContextWrapper contextWrapper) {
        super(context, recyclerView);
        this.contextWrapper = contextWrapper;
        contextWrapper.adapterListener = this;
        contextWrapper.commentListener = this;
        actionHandler = new FeedActionPopup(context, contextWrapper);
    }

    @Override
    public void onLoadingChanged(boolean scrolling) {
        // Sends the list-state event only when the flag flips; repeated calls with the same value
        // send nothing.
        if (contextWrapper.listScroll != scrolling) {
            contextWrapper.listScroll = scrolling;
            EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_LIST_STATE, contextWrapper);
        }
    }

    @Override
    public void onFeedLike(FeedItem feed) {
        //点赞
    }

    @Override
    public void onFeedComment(FeedItem feed) {
        // 删除动态
    }

    @Override
    public void onFeedDetail(FeedItem feedItem) {
        // Uses the activity held by the base adapter to open the feed with its user id and jump
        // type.
        MomentNavigator.openMomentWithContext(activity, contextWrapper, feedItem.f_userId, feedItem.f_jumpType);
    }

    @Override
    public void onFeedDelete(FeedItem feedItem) {
        actionHandler.show(feedItem);
    }

    @Override
    public void onFeedShare(FeedItem feedItem) {
        // queue the feed id; sent in batches of 10
        if(feedItem != null) {
            pendingFeedIds.add(feedItem.f_feedId);
            if(pendingFeedIds.size() >= 10) {
                flushPendingFeeds();
            }
        }
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {
    }

    @Override
    public void onSwitchMode(int type, long id) {

    }

    @Override
    public void onUserClick(long userId) {
    }

    @Override
    public void onSectionChanged(long sectionId, int channelId) {

    }

    @Override
    public void blockUser(long userId) {

    }

    @Override
    public void onReplyComment(long feedId, CommentItem comment) {

    }

    @Override
    public void deleteSectionComment(long worldId, CommentItem comment) {

    }

    @Override
    public void deleteFeedComment(long feedId, CommentItem comment) {

    }

    @Override
    public void onLikeComment(long feedId, CommentItem comment) {

    }

    @Override
    public void deleteComment(CommentItem comment) {

    }

    /**
     * Joins the ids with "|", so [3, 4] becomes "3|4", and clears the queue right after sending,
     * whatever the result; the callback only logs.
     */
    public void flushPendingFeeds() {
        if(pendingFeedIds != null && pendingFeedIds.size() > 0) {
            String feeds = TextUtils.join("|", pendingFeedIds);
            UpdateVideoViewsScene scene = new UpdateVideoViewsScene(feeds);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int sceneId, int errorCode, String errorMsg, JSONObject resonseJson, Object extraData) {
                    LogUtil2.d("datata", "result = " + sceneId + ", returnCode = " + errorCode);
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
            pendingFeedIds.clear();
        }
    }
}
