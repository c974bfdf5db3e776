/*
 * Renders the like, forward and comment-preview rows under a single feed item. bind() builds a
 * chain of span helpers: CommentContext goes into CommentActionHelper, both go into SpanFactory,
 * and that goes into FeedTextBuilder. It also sets which rows the source type allows. bindItem()
 * stores the feed id and owner into the shared CommentContext, then calls renderLike,
 * renderComment or both, depending on dataType. Each render path ends in updateTriangle(), which
 * shows the pointer triangle only while the like row or the comment block is visible. Tapping
 * "more" hands the bound feed's game id and feed id to the comment listener's onSwitchMode.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FeedTextBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.common.TriangleView;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

/**
 * Like, forward and comment rows under a feed. bind() must run before bindData or bindItem, because
 * commentHelper is null until then.
 */
public class CommentSimpleView extends SectionView<FeedItem> implements View.OnClickListener, MsgListener{
    @BindView(R.id.triangle_view)
    TriangleView mTriangle;
    @BindView(R.id.feed_comment_container)
    ViewGroup mVgContainer;
    @BindView(R.id.feed_comment_content)
    TextView mTvComment;
    @BindView(R.id.feed_more_container)
    ViewGroup mVgMoreContainer;
    @BindView(R.id.feed_comment_more)
    TextView mTvMore;

    /**
     * Inflation context, kept so bind() can construct the span helpers with it.
     */
    private Context context;
    /**
     * Created and subscribed in setMsgCenter, which bind() calls first.
     */
    private SubscriptionRegistry msgCenterPresenter;

    @BindView(R.id.feed_comment_like)
    TextView mTvLike;
    @BindView(R.id.feed_comment_forward)
    TextView mTvForward;

    private SpanFactory likeHelper;
    private FeedTextBuilder feedAdapter;
    private CommentActionHelper spanBuilder;
    protected CommentContext commentHelper;
    private ContextWrapper contextWrapper;
    private FeedItem feedItem;

    public CommentSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_simple_view, this, true);
        ButterKnife.bind(this);
        this.context = context;
    }

    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        mTvMore.setOnClickListener(this);

        // The same CommentContext instance is given to CommentActionHelper and to SpanFactory.
        // bindItem() updates this one shared object for each feed instead of rebuilding the
        // helpers.
        commentHelper = new CommentContext();
        commentHelper.listener = contextWrapper.commentListener;
        spanBuilder = new CommentActionHelper(context, commentHelper);
        likeHelper = new SpanFactory(context, commentHelper, spanBuilder);
        feedAdapter = new FeedTextBuilder(context, likeHelper);

        // Source types 1, 2 and 5 show both the like row and the comment block. Type 3 shows likes
        // but hides the comment block for good, since renderComment then does nothing. Any other
        // value leaves both rows as the layout inflated them.
        if (this.contextWrapper.sourceType == 1) {
            mTvLike.setVisibility(View.VISIBLE);
            mVgContainer.setVisibility(View.VISIBLE);
        } else if (this.contextWrapper.sourceType == 2) {
            mTvLike.setVisibility(View.VISIBLE);
            mVgContainer.setVisibility(View.VISIBLE);
        } else if (this.contextWrapper.sourceType == 5) {
           mTvLike.setVisibility(View.VISIBLE);
           mVgContainer.setVisibility(View.VISIBLE);
        } else if (this.contextWrapper.sourceType == 3) {
            mTvLike.setVisibility(View.VISIBLE);
            mVgContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        msgCenterPresenter = new SubscriptionRegistry(this.msgCenter);
        // MSG_TEST is the only id subscribed here.
        msgCenterPresenter.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void onMessage(MsgId id, Object arg) {
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void bindData(FeedItem feedItem) {
        // dataType 1 is the full render: likes, forwards and comments.
        bindItem(feedItem, 1);
    }

    @Override
    public void bindItem(FeedItem feedItem, int dataType) {
        this.feedItem = feedItem;
        commentHelper.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);

        if (dataType == 1 || dataType == 2) {
            renderLike(feedItem);
        }

        if (dataType == 1 || dataType == 3) {
            renderComment(feedItem);
        }

        //类型4、5不显示转发
        if (feedItem.f_type == 4 || feedItem.f_type == 5) {
            // This runs after renderLike, so it overrides the VISIBLE that renderLike sets even
            // when forwardItems is non-empty. Nothing here makes the row visible again; only a
            // later renderLike call does.
            mTvForward.setVisibility(GONE);
        }
    }

    public void renderLike(FeedItem feedItem) {
        // likeItems and forwardItems are read with size(), so both lists must be non-null. An
        // empty list clears and hides its row.
        if (feedItem.likeItems.size() > 0) {
            mTvLike.setVisibility(View.VISIBLE);
            // Forwards use the same builder below, with 2 in place of 1 and the forward total in
            // place of the like total.
            SpannableStringBuilder ssb = feedAdapter.buildLikeSpans(feedItem.likeItems, feedItem.f_likeTotal, 1);
            mTvLike.setText(ssb);
            // Installs LinkTouchHandler as the movement method, which receives touch events on the
            // spanned text.
            mTvLike.setMovementMethod(new LinkTouchHandler());
        } else {
            // The text is cleared as well as hidden, so spans from a previously bound feed do not
            // linger.
            mTvLike.setText("");
            mTvLike.setVisibility(View.GONE);
        }

        if (feedItem.forwardItems.size() > 0) {
            mTvForward.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = feedAdapter.buildLikeSpans(feedItem.forwardItems, feedItem.f_forwardTotal, 2);
            mTvForward.setText(ssb);
            mTvForward.setMovementMethod(new LinkTouchHandler());
        } else {
            mTvForward.setText("");
            mTvForward.setVisibility(View.GONE);
        }

        updateTriangle();
    }

    public void renderComment(FeedItem feedItem) {
        //评论总数不是数字时也显示“更多”
        boolean hasMore = false;
        // Example: a total of "12" with 3 loaded comments gives hasMore true. A total of "3" with
        // 3 comments gives false.
        if (!JsonUtil.isNumeric(feedItem.f_commentTotal)) {
            hasMore =  true;
        } else {
            hasMore = JsonUtil.toInt(feedItem.f_commentTotal) > feedItem.commentItems.size();
        }

        // For source type 3 this whole block is skipped, so the comment block hidden in bind()
        // stays hidden and the triangle is left untouched.
        if (contextWrapper.sourceType != 3) {
            if (feedItem.commentItems.size() > 0) {
                mVgContainer.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = feedAdapter.buildComments(feedItem.commentItems, false, true);
                mTvComment.setText(ssb);
                mTvComment.setMovementMethod(new LinkTouchHandler());

                // The "more" row is considered only when at least one comment is shown. With zero
                // comments the whole container is hidden and hasMore has no effect.
                if (hasMore) {
                    mVgMoreContainer.setVisibility(View.VISIBLE);
                } else {
                    mVgMoreContainer.setVisibility(View.GONE);
                }
            } else {
                mVgContainer.setVisibility(View.GONE);
                mTvComment.setText("");
            }
            updateTriangle();
        }
    }

    /**
     * The triangle is hidden only when both the comment container and the like row are GONE. The
     * forward row is not checked, so forwards alone do not keep it visible. For source type 3 its
     * visibility is never changed here.
     */
    private void updateTriangle() {
        if (contextWrapper.sourceType != 3) {
            if (mVgContainer.getVisibility() == GONE && mTvLike.getVisibility() == GONE) {
                mTriangle.setVisibility(GONE);
            } else {
                mTriangle.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feed_comment_more) {
            // Uses the feed stored by the most recent bindItem call.
            contextWrapper.commentListener.onSwitchMode(feedItem.f_gameId, feedItem.f_feedId);
        }
    }
}
