/*
 * Base adapter for feed lists. It registers itself on a shared ContextWrapper as both the
 * feed-action listener and the comment-action listener, so views holding that wrapper send their
 * clicks back to the adapter. Every callback here is an empty default, so a subclass overrides
 * only the ones it handles.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.content.Context;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

/**
 * 资讯流adapter中的基础类
 */
public abstract class FeedBaseAdapter<T> extends PagerListAdapter2<T> implements FeedActionListener, CommentActionListener {

    /**
     * Shared with the item views. The constructor writes this adapter into the wrapper's two
     * listener slots, so the wrapper must not be null.
     */
    protected ContextWrapper contextWrapper;

    protected FeedBaseAdapter(Context context, ContextWrapper wrapper) {
        super(context);
        contextWrapper = wrapper;
        // Plain field assignments replace any listeners set earlier on the same wrapper, so the
        // adapter built last with a wrapper receives its callbacks.
        contextWrapper.adapterListener = this;
        contextWrapper.commentListener = this;
    }

    /**
     * No-op default: if a subclass does not override a callback, that action is silently ignored.
     */
    @Override
    public void onFeedLike(FeedItem item) {}

    @Override
    public void onFeedComment(FeedItem item) {}

    @Override
    public void onFeedDetail(FeedItem item) {}

    @Override
    public void onFeedDelete(FeedItem item) {}

    @Override
    public void onFeedShare(FeedItem item) {}

    @Override
    public void onFeedReport(FeedItem item) {}

    @Override
    public void onSwitchMode(int operatorId, long gameId) {}

    @Override
    public void onUserClick(long roleId) {}

    @Override
    public void onSectionChanged(long feedId, int sectionId) {}

    @Override
    public void blockUser(long roleId) {}

    @Override
    public void onReplyComment(long feedId, CommentItem item) {}

    @Override
    public void deleteSectionComment(long opId, final CommentItem item) {}

    @Override
    public void deleteFeedComment(long feedId, final CommentItem item) {}

    @Override
    public void onLikeComment(long feedId, CommentItem item) {}

    @Override
    public void deleteComment(CommentItem pageItem) {}
}
