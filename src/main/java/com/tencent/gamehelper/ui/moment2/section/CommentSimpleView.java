/*
 * Shows a feed item's comments as one styled, link-aware TextView. bind must come before any
 * bindData, because it builds the CommentContext and the helper chain of CommentActionHelper,
 * SpanFactory and FeedTextBuilder. bindItem and showComments both use that chain. bindItem points
 * the SpanFactory at the new item and records the feed and owner ids in the context. For display
 * modes 1 and 3, it then renders the comments.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FeedTextBuilder;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment.section.SectionView;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class CommentSimpleView extends SectionView<FeedItem> implements View.OnClickListener, MsgListener {

    @BindView(R.id.feed_comment_content)
    TextView mTvComment;

    protected CommentContext commentConfig;

    private FeedTextBuilder commentPresenter;
    private SpanFactory commentController;
    private CommentActionHelper commentSpanBuilder;
    private SubscriptionRegistry msgCenter6;
    private Context context;
    private ContextWrapper contextWrapper;
    private FeedItem feedItem;

    public CommentSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_simple_view2, this, true);
        ButterKnife.bind(this);
        this.context = context;
    }

    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        this.contextWrapper = contextWrapper;
        commentConfig = new CommentContext();
        // A momentUIType of 0 maps to comment type 1; any other value maps to type 2.
        if (this.contextWrapper.momentUIType == 0) {
            commentConfig.setType(1);
        } else {
            commentConfig.setType(2);
        }
        commentConfig.listener = contextWrapper.commentListener;
        commentSpanBuilder = new CommentActionHelper(context, commentConfig);
        // Receives whatever item was last stored here; bindItem later passes each new item through
        // setFeed.
        commentController = new SpanFactory(this.context, commentConfig, commentSpanBuilder, this.contextWrapper, feedItem);
        commentPresenter = new FeedTextBuilder(this.context, commentController);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        msgCenter6 = new SubscriptionRegistry(this.msgCenter);
        msgCenter6.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        // bindData always uses display mode 1, which renders the comments.
        bindItem(feedItem, 1);
    }

    @Override
    public void bindItem(FeedItem feedItem, int showFeed) {
        this.feedItem = feedItem;
        commentController.setFeed(feedItem);

        //评论
        if (feedItem.commentItems.size() == 0) {
            setVisibility(GONE);
            mTvComment.setText("");
        }
        setVisibility(VISIBLE);
        commentConfig.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);
        // Only modes 1 and 3 render; any other mode leaves the previous text in place.
        if (showFeed == 1 || showFeed == 3) {
            showComments(feedItem);
        }
    }

    public void showComments(FeedItem item) {
        // For sourceType 3 nothing is rendered and the text is left untouched. Otherwise a
        // non-empty list becomes one span string, and LinkTouchHandler is attached so its links
        // respond to taps. An empty list clears the text.
        if (contextWrapper.sourceType != 3) {
            if (item.commentItems.size() > 0) {
                SpannableStringBuilder builder = commentPresenter.buildComments(item.commentItems, false, true);
                mTvComment.setText(builder);
                mTvComment.setMovementMethod(new LinkTouchHandler());
            } else {
                mTvComment.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onMessage(MsgId id, Object arg) {
        switch (id) {
        }
    }
}
