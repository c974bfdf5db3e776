/*
 * Backs a RecyclerView with the CommentEntry rows in feedWrappers, using each row's type field
 * directly as its view type. Feed types are built by FeedViewFactory, type 8 uses the navigation
 * layout, types 10 to 12 become CommentItemView rows each tied to its own CommentContext, -1 is
 * the loading footer, and any other type gets the empty view. Paging is handed to
 * MomentListController, while addFeeds and the footer methods edit the list. As feed and comment
 * action listener, it turns user actions into network scenes sent through SceneCenter, some behind
 * a confirmation dialog, and it batches shared feed ids until flushFeedReads sends them.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LikeCommentScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateVideoViewsScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.FeedViewTypes;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.moment2.comment.CommentItemView;
import com.tencent.gamehelper.ui.moment2.feed.FeedViewFactory;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态信息流<br/>
 */
public class FeedAdapter extends RecyclerView.Adapter implements FeedActionListener, CommentActionListener {
    // 数据源
    public List<CommentEntry> feedWrappers;
    /**
     * Used for inflating rows and reading strings; the dialog methods cast it to BaseActivity, so
     * they only work when it is that subtype.
     */
    protected Activity activity;
    /**
     * Handed to the navigation row each time that row is bound.
     */
    private FeedPositionListener navListener;
    protected boolean loading;
    protected FeedRecyclerView recyclerView;
    /**
     * Holds the empty row created last; each new empty row replaces it.
     */
    protected FeedSingleEmptyView emptyView;

    /**
     * Supplies userId, nickName, gameId and roleId to the outgoing scenes and carries the
     * listScroll flag that setListScroll broadcasts.
     */
    protected ContextWrapper contextWrapper;
    protected FeedActionPopup actionHelper;

    /**
     * Owns the paging state (cursor, more-data flag, request building and parsing) that this
     * adapter only forwards to.
     */
    private MomentListController dataManager;
    private FeedViewFactory feedBinder;
    /**
     * Position of the navigation row as last bound; type 13 rows read it, and it stays 0 until a
     * navigation row has been bound.
     */
    private int navPosition;
    /**
     * Passed to switchType on reload, to the navigation row and empty row, and attached to every
     * paging request.
     */
    private int listId;
    /**
     * Feed ids from onFeedShare waiting to be sent together by flushFeedReads.
     */
    private List<Long> pendingFeedIds = new ArrayList<Long>();
    /**
     * Comment presenters, one per comment view type 10, 11 and 12, bound to a comment view once,
     * when it is created.
     */
    private CommentContext commentPresenter10;
    private CommentContext commentPresenter11;
    private CommentContext commentPresenter12;
    /**
     * Feed passed to every feed and navigation binding; onUserClick and deleteFeedComment do
     * nothing while it is null.
     */
    private FeedItem currentFeed;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FeedViewHolder instances.
        FeedViewHolder feedHolder = (FeedViewHolder) holder;
        bindFeedViewHolder(feedHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }

    /**
     * Clearing first drops the old rows and cursor before switchType starts loading the same list
     * id again.
     */
    public void reload() {
        dataManager.clear();
        dataManager.switchType(listId);
    }

    // 获取item总数
    @Override
    public int getItemCount() {
        return feedWrappers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with the same type share recycled views, so the type decides both layout and
        // binding branch.
        int feedType = feedWrappers.get(position).type;
        return feedType;
    }

    /**
     * Each branch picks a layout by view type; comment rows get their presenter here, so binding
     * later only has to set the comment.
     */
    public FeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        View feedView = null;
        // Footer row appended by addLoadingFooter.
        if (viewType == -1) {
            feedView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
        } else if (FeedViewTypes.isFeedType(viewType)) {
            feedView = feedBinder.createView(viewType, parent);
        } else if (viewType == 8) {
            feedView = LayoutInflater.from(activity).inflate(R.layout.feed_single_navigation, parent, false);
        } else if (viewType == 12) {
            feedView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView)feedView).bind(activity, commentPresenter12);
        } else if (viewType == 10) {
            feedView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView)feedView).bind(activity, commentPresenter10);
        } else if (viewType == 11) {
            feedView = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView)feedView).bind(activity, commentPresenter11);
        } else {
            // Fallback for every type not matched above; the view is kept in emptyView and shown
            // against the list right away.
            feedView = LayoutInflater.from(activity).inflate(R.layout.feed_single_empty, parent, false);
            emptyView = (FeedSingleEmptyView)feedView;
            emptyView.showEmptyState(recyclerView);
        }
        // FeedViewHolder casts the root to ViewGroup, so every layout chosen above must have a
        // ViewGroup root.
        FeedViewHolder feedViewHolder = new FeedViewHolder(feedView);
        return feedViewHolder;
    }

    /**
     * Repeats the type routing of createFeedViewHolder and fills the recycled view with this
     * position's data.
     */
    public void bindFeedViewHolder(FeedViewHolder holder, int position) {
        int type = getItemViewType(position);
        CommentEntry feedWrapper = feedWrappers.get(position);
        ViewGroup userInfo = holder.container;
        if (FeedViewTypes.isFeedType(type)) {
            // bindView runs before updateView, and both get the shared currentFeed along with this
            // row's entry.
            feedBinder.bindView(userInfo, currentFeed, feedWrapper);
            feedBinder.updateView(userInfo, currentFeed, feedWrapper);
        } else if (type == 8) {
            FeedSingleNavView navView = (FeedSingleNavView)userInfo;
            navView.bind(navListener, listId);
            navView.updateCounts(currentFeed);
            // Recorded so that type 13 rows bound later can place themselves relative to the
            // navigation row.
            navPosition = position;
        } else if (type == 12) {
            Object commentItem = feedWrappers.get(position).comment ;
            // When the entry holds no CommentItem, nothing is set and the recycled view keeps the
            // comment it showed before.
            if (commentItem != null && commentItem instanceof CommentItem) {
                CommentItem commentItemImpl = (CommentItem) commentItem ;
                ((CommentItemView) userInfo).setComment(commentItemImpl);
            }
        } else if (type == 10) {
            Object commentItem = feedWrappers.get(position).comment ;
            if (commentItem != null && commentItem instanceof CommentItem) {
                CommentItem commentItemImpl = (CommentItem) commentItem ;
                ((CommentItemView) userInfo).setComment(commentItemImpl);
            }
        } else if (type == 11) {
            Object commentItem = feedWrappers.get(position).comment ;
            if (commentItem != null && commentItem instanceof CommentItem) {
                CommentItem commentItemImpl = (CommentItem) commentItem ;
                ((CommentItemView) userInfo).setComment(commentItemImpl);
            }
        } else if (type == 13) {
            ((FeedSingleEmptyView)userInfo).updateForPosition(recyclerView, navPosition, listId);
        }
    }

    public void setListScroll(boolean isScrolling) {
        // The event is sent only on a real change, so repeated scroll callbacks with the same
        // state stay silent.
        if (contextWrapper.listScroll != isScrolling) {
            contextWrapper.listScroll = isScrolling;
            EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_LIST_STATE, contextWrapper);
        }
    }

    // 添加加载更多的底部项
    public void addLoadingFooter() {
        // Makes the call idempotent: with [feed, footer] it returns at once, so at most one footer
        // sits at the end.
        if (feedWrappers.size() > 0 && feedWrappers.get(feedWrappers.size() - 1).type == -1) {
            return;
        }
        CommentEntry loadingEntry = new CommentEntry();
        loadingEntry.type = -1;
        feedWrappers.add(loadingEntry);
        notifyDataSetChanged();
    }

    // 取消加载更多
    public void removeLoadingFooter() {
        // Only the last entry is checked, so a footer that is no longer last is left in place.
        if (feedWrappers.size() == 0) {
            return;
        }
        CommentEntry loadingEntry = feedWrappers.get(feedWrappers.size() - 1);
        if (loadingEntry.type == -1) {
            feedWrappers.remove(loadingEntry);
            notifyDataSetChanged();
        }
    }

    public DeprecatedNetScene createRequest() {
        // Tags each request with listId so the response carries the list it belongs to.
        DeprecatedNetScene scene = dataManager.buildRequest();
        scene.setObject(listId);
        return scene;
    }

    public List<CommentEntry> parseFeeds(JSONObject data) {
        return dataManager.parseItems(data);
    }

    public void loadMore() {
        // Only moves the controller's cursor; no request is sent here.
        dataManager.rewindCursor();
    }

    public void onPageChanged(int currentPage, int newPage) {

    }

    /**
     * Removes every entry whose type FeedViewTypes counts as a comment type; no notify call is
     * made, so the caller must refresh the view.
     */
    public void removeBlockedItems() {
        Iterator<CommentEntry> entryIt = feedWrappers.iterator();
        while (entryIt.hasNext()) {
            CommentEntry entry = entryIt.next();
            if (FeedViewTypes.isCommentType(entry.type)) {
                entryIt.remove();
            }
        }
    }

    public void addFeeds(List<CommentEntry> feedWrappers) {
        // Appends after whatever is already in the list, footer included, without notifying the
        // view.
        this.feedWrappers.addAll(feedWrappers);
    }

    public Long getCursor() {
        return dataManager.getCursor();
    }

    public int getListId() {
        return listId;
    }

    public boolean hasMore() {
        return dataManager.hasMoreData();
    }

    @Override
    public void onFeedLike(FeedItem item) {
        // Flips the stored state: f_isLike 0 sends 1, any other value sends 0; the item itself is
        // not changed here.
        int isLike = (item.f_isLike == 0) ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role the request carries role id 0.
        long roleId = (role == null) ? 0 : role.f_roleId;
        MomentLikeScene scene = new MomentLikeScene(item.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, item.f_feedId, isLike);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void deleteFeedComment(long commentId, CommentItem commentItem) {
        // 重新切换当前动态的点赞状态
        if (currentFeed != null) {
            onFeedLike(currentFeed);
        }
    }

    @Override
    public void onFeedComment(final FeedItem feed) {
        // Deletion waits for the dialog's right button; closing it any other way sends nothing.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Sent with no callback, so this adapter does not react to the result.
                        DeleteMomentScene scene = new DeleteMomentScene(feed.f_gameId, contextWrapper.userId, feed.f_feedId);
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                }
        );
        dialog.show(((BaseActivity)activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(FeedItem feed) {

    }

    @Override
    public void onFeedDelete(FeedItem feed) {
        // Shows the action popup for the feed rather than deleting it directly.
        actionHelper.show(feed);
    }

    @Override
    public void onFeedReport(FeedItem item) {

    }

    @Override
    public void onSwitchMode(int newMode, long gameId) {

    }

    @Override
    public void onUserClick(long userId) {
        if (null != currentFeed) {
            // Opens replies for the current feed, passing the clicked user plus the feed's id and
            // author.
            ReplyActivity.start(activity, userId, currentFeed.f_feedId, currentFeed.f_userId);
        }
    }

    @Override
    public void onSectionChanged(long gameId, int modeType) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, gameId, modeType);
    }

    @Override
    public void onReplyComment(long targetUserId, CommentItem replyItem) {
        // The game id comes from contextWrapper, not from the comment being replied to.
        AddCommentScene scene = new AddCommentScene(replyItem, contextWrapper.gameId, targetUserId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void deleteSectionComment(final long targetUserId, final CommentItem commentItem) {
        DeleteCommentScene scene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, targetUserId, commentItem);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void blockUser(final long userId) {
        // The user is added to the blacklist only after confirmation.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_feed_addblack));
        dialog.setRightClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        MomentNavigator.addToBlacklist(userId);
                    }
                }
        );
        dialog.show(((BaseActivity)activity).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onLikeComment(long targetUserId, final CommentItem commentItem) {
        // Same toggle rule as onFeedLike: 0 becomes 1, anything else becomes 0; the final copy
        // lets the callback report the value that was sent.
        int isLike = (commentItem.isLike == 0) ? 1 : 0;
        LikeCommentScene scene = new LikeCommentScene(commentItem.gameId, contextWrapper.userId, contextWrapper.roleId, commentItem.commentId, isLike);
        final int finalIsLike = isLike;
        scene.setCallback(
                new NetEndCallback() {
                    @Override
                    public void onNetEnd(int nType, int error, String s, JSONObject jsonObject, Object o) {
                        // Success needs both nType and error to be 0; listeners then get the
                        // comment id and new like state through the event bus, since commentItem
                        // is not updated here.
                        if (nType == 0 && error == 0) {
                            Map<String, Object> likeMap = new HashMap<String, Object>();
                            likeMap.put("commentId", commentItem.commentId);
                            likeMap.put("type", finalIsLike);
                            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_COMMENT_LIKE_MOD, likeMap);
                        } else {
                            // Concatenating with an empty string shows "null" instead of throwing
                            // when the message is null.
                            TGTToast.showToast("" + s);
                        }
                    }
                }
        );
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void deleteComment(final CommentItem commentItem) {
        // Despite acting on a comment, this removes the moment with the comment's feedId, tagging
        // the scene with that id for deleteCallback.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_forward_delete));
        dialog.setRightClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        DeleteMomentScene scene = new DeleteMomentScene(commentItem.gameId, contextWrapper.userId, commentItem.feedId);
                        scene.setCallback(deleteCallback);
                        scene.setObject(commentItem.feedId);
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                }
        );
        dialog.show(((BaseActivity)activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedShare(FeedItem item) {
        // A null item is ignored so no null id enters the batch.
        if (item == null) {
            return;
        }
        pendingFeedIds.add(item.f_feedId);
        // Batches reads: the tenth pending id triggers a send and clear, while fewer wait until
        // flushFeedReads is called from outside.
        if (pendingFeedIds.size() >= 10) {
            flushFeedReads();
        }
    }

    /**
     * Holder whose item root is also exposed as a ViewGroup for the binders.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;

        public FeedViewHolder(View itemView) {
            super(itemView);
            this.container = (ViewGroup)itemView;
        }
    }

    public void flushFeedReads() {
        // Returns with nothing to send, so calling it on an empty batch is harmless.
        if (pendingFeedIds == null || pendingFeedIds.size() <= 0) {
            return;
        }
        // Ids are joined with "|", so [5, 7] becomes "5|7".
        String feedIdArr = TextUtils.join("|", pendingFeedIds);
        UpdateVideoViewsScene scene = new UpdateVideoViewsScene(feedIdArr);
        scene.setCallback(
                new NetEndCallback() {
                    @Override
                    public void onNetEnd(int result, int returnCode, String message, JSONObject responseData, Object errorData) {
                        // The result is only logged; it never changes any adapter state.
                        LogUtil2.d("datata", "result = " + result + ", returnCode = " + returnCode);
                    }
                }
        );
        SceneCenter.getInstance().sendAsync(scene);
        // Cleared right after sending, so ids are not sent again even if that request fails.
        pendingFeedIds.clear();
    }

    private NetEndCallback deleteCallback;
}
