/*
 * Shows an article's text with its topics highlighted, either in a plain TextView or in a
 * justified DocumentView. bindContext builds the helpers: a CommentContext wired to the wrapper's
 * comment listener, a SpanFactory on top of it and a TopicSpanBuilder on top of that. bindFeed
 * feeds the current feed's id and owner into the CommentContext. It then turns the text and topic
 * list into spans, or hides the view when the text is empty.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.JustifiedSpan;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.HtmlSpannableBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.TopicContent;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class ArticleTextView extends ArticleBaseView {

    @BindView(R.id.feed_article_text)
    TextView mTextView;
    @BindView(R.id.feed_article_document)
    DocumentView mDocumentView;

    /**
     * Picks which of the two bound views shows the text; the constructor hides the other one, so
     * the flag must match the branch taken in bindFeed.
     */
    private boolean useTextView = true;
    private FeedItem feedItem;
    private CommentContext commentHelper;
    private SpanFactory contentPresenter;
    private TopicSpanBuilder momentHelper;

    public ArticleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_text_view_old, this, true);
        ButterKnife.bind(this);
        if (useTextView) {
            mTextView.setVisibility(View.VISIBLE);
            mDocumentView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.GONE);
            mDocumentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindContext(Activity activity, ContextWrapper contextWrapper) {
        super.bindContext(activity, contextWrapper);
        commentHelper = new CommentContext();
        commentHelper.listener = contextWrapper.commentListener;
        // The helpers are chained in this order because the SpanFactory takes the CommentContext
        // and the TopicSpanBuilder takes the SpanFactory.
        contentPresenter = new SpanFactory(activity, commentHelper, null);
        momentHelper = new TopicSpanBuilder(activity, contentPresenter);
    }

    /**
     * bindContext must have run first, since commentHelper and momentHelper are created only
     * there. The section model's comment must be a TopicContent.
     */
    public void bindFeed(FeedItem item, CommentEntry sectionModel) {
        feedItem = item;
        // Sets the feed id and owner before building spans, so any link or topic spans created
        // below act on this feed.
        commentHelper.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);
        TopicContent content = (TopicContent) sectionModel.comment;
        if (TextUtils.isEmpty(content.text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            SpannableStringBuilder spanned = momentHelper.highlightTopics(content.text, content.topics);
            if (useTextView) {
                mTextView.setText(spanned);
                // LinkTouchHandler is set as the movement method so the clickable spans in the
                // text react to touches.
                mTextView.setMovementMethod(new LinkTouchHandler());
            } else {
                HtmlSpannableBuilder doc = new HtmlSpannableBuilder();
                // In the DocumentView path the same spans are appended with a JustifiedSpan so the
                // text is justified across the width.
                doc.appendHtml(spanned, true, new JustifiedSpan());
                mDocumentView.setText(doc);
            }
        }
    }
}
