/*
 * Renders an article feed as a title, a cover image and optional text. For a forward (f_type 7) it
 * also shows the forwarder's text above the original article, which sits in a framed inner block.
 * bind() runs the base bind, which sets the activity, context wrapper and truncation limit, then
 * builds a CommentContext, a SpanFactory without an action helper, and a TopicSpanBuilder on top
 * of it. bindData() chooses the outer or plain layout by f_type and fills the views. Taps on the
 * image, the inner block or the truncated outer text open SingleMomentActivity and report two
 * events.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.ArticleForm;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.common.util.DensityUtil;

public class ContentArticleView extends ContentBaseView<FeedItem> implements View.OnClickListener, MsgListener {
    @BindView(R.id.textview_inner)
    TextView mTvInner;

    private Context context;
    @BindView(R.id.inner_bkg)
    ViewGroup mInnerBkg;
    @BindView(R.id.article_image)
    ImageView mImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.textview_outer)
    TextView mTvOuter;

    private SpanFactory likeHelper;
    private TopicSpanBuilder forwardHelper;
    private CommentContext commentHelper;

    private SubscriptionRegistry msgCenterPresenter;
    private FeedItem feedItem;
    /**
     * Fetched once in initView and reused for every cover image.
     */
    private MyImageLoader imageLoader = null;

    public ContentArticleView(Context context) {
        super(context);
        initView(context);
    }

    public ContentArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feed_content_article_view, this, true);
        ButterKnife.bind(this);

        imageLoader = MyImageLoader.getInstance(this.context, MyImageLoader.Type.FREQUENT);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        msgCenterPresenter = new SubscriptionRegistry(this.msgCenter);
        msgCenterPresenter.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void onMessage(MsgId id, Object arg) {
    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        // The base bind must come first: it stores contextWrapper, which the sourceType check
        // below reads.
        super.bind(activity, msgCenter, contextWrapper);
        commentHelper = new CommentContext();
        commentHelper.listener = contextWrapper.commentListener;

        // No CommentActionHelper is supplied here, unlike CommentSimpleView, so null is passed.
        likeHelper = new SpanFactory(context, commentHelper, null);
        forwardHelper = new TopicSpanBuilder(context, likeHelper);
        // With source type 3 the image gets no listener, so image taps do nothing.
        if (this.contextWrapper.sourceType != 3) {
            mImage.setOnClickListener(this);
        }
    }

    @Override
    public void bindData(FeedItem feedItem) {
        this.feedItem = feedItem;
        commentHelper.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);
        ArticleForm articleForm;
        // In the non-forward branch ssb stays null, so the inner text row is hidden for plain
        // articles.
        SpannableStringBuilder ssb = null;
        // Both listeners are cleared first because only some branches set them again. Without this
        // reset, a view rebound from a long forward to a plain article would still react to taps.
        mTvOuter.setOnClickListener(null);
        mTvInner.setOnClickListener(null);
        // For type 7, contentForm must be a TextFeedContent and forwardFeed a non-null feed whose
        // contentForm is an ArticleForm. Otherwise the casts or the field access throw.
        if (feedItem.f_type == 7) {
            TextFeedContent outerForm = (TextFeedContent)feedItem.contentForm;
            ssb = forwardHelper.buildFeedText(mTvOuter, outerForm.text, feedItem);

            if (!TextUtils.isEmpty(ssb)) {
                mTvOuter.setVisibility(View.VISIBLE);

                // 内容过长折叠
                if (ssb.length() > maxLength) {
                    // Example: with maxLength 200, a 250-character text keeps characters 0 to 199,
                    // gets ellipsisText appended, and becomes tappable to open the feed. With
                    // source type 3 the limit is 600.
                    ssb.delete(maxLength, ssb.length());
                    ssb.append(ellipsisText);
                    mTvOuter.setOnClickListener(this);
                }

                mTvOuter.setText(ssb);
                mTvOuter.setMovementMethod(new LinkTouchHandler());
            } else {
                mTvOuter.setVisibility(View.GONE);
            }

            FeedItem original = feedItem.forwardFeed;
            articleForm = (ArticleForm)original.contentForm;
            ssb = forwardHelper.buildFeedTextWithAuthor(mTvInner, "", original);
            // Frames the original article with a background and 4dp padding on every side. The
            // else branch undoes both, so a reused view does not keep the frame.
            mInnerBkg.setBackground(context.getResources().getDrawable(R.drawable.moment_forward_bkg_shape));
            int bkgPadding4 = DensityUtil.dp2px(context, 4.0F);
            mInnerBkg.setPadding(bkgPadding4, bkgPadding4, bkgPadding4, bkgPadding4);
            mInnerBkg.setOnClickListener(this);
        } else {
            mTvOuter.setVisibility(View.GONE);
            articleForm = (ArticleForm)feedItem.contentForm;
            mInnerBkg.setPadding(0,0,0,0);
            mInnerBkg.setBackground(null);
        }

        mTitle.setText(articleForm.title);
        if (!TextUtils.isEmpty(ssb)) {
            mTvInner.setVisibility(View.VISIBLE);
            mTvInner.setText(ssb);
            mTvInner.setMovementMethod(new LinkTouchHandler());
        } else {
            mTvInner.setText("");
            mTvInner.setVisibility(View.GONE);
        }
        // With no cover, the image is cleared so a previous feed's picture is not shown.
        if (articleForm.cover != null) {
            imageLoader.displayImage(articleForm.cover.thumb, mImage, MyImageLoader.DEFAULT_OPTIONS);
        } else {
            mImage.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.article_image || id == R.id.inner_bkg || id == R.id.textview_outer) {
            // For a forward, the original feed's id is opened, not the id of the forward itself,
            // except when the forwarder's own text is tapped.
            long feedId = (feedItem.f_type != 7 || id == R.id.textview_outer)
                    ? feedItem.f_feedId : feedItem.forwardFeed.f_feedId;
            SingleMomentActivity.open(activity,
                    contextWrapper.scene,
                    feedItem.f_gameId,
                    feedId);

            // Both reports use the topic id and book id of the bound feed. For a forward this is
            // the forward itself, not the original.
            EventReporter.reportBookEvent23406(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        }
    }
}
