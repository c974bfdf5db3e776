/*
 * Renders an article's text with topics highlighted by TopicSpanBuilder, in either a plain
 * TextView or a justified DocumentView, as chosen by useTextView. bindContext must run before
 * bind, because it creates the CommentContext, SpanFactory and TopicSpanBuilder that bind uses.
 * bind then points the CommentContext at the current feed and owner and rebuilds the text.
 */
package com.tencent.gamehelper.ui.moment2.section;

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
import com.tencent.gamehelper.ui.moment.section.ArticleBaseView;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class ArticleTextView extends ArticleBaseView {

    @BindView(R.id.feed_article_text)
    TextView mTextView;

    @BindView(R.id.feed_article_document)
    DocumentView mDocumentView;

    private TopicSpanBuilder textFormatter;
    private SpanFactory actionHelper;
    private CommentContext commentManager;
    private FeedItem feedItem;

    /**
     * Read in the constructor to show one view and hide the other; bind writes only to the view it
     * selects.
     */
    private boolean useTextView = true;

    public ArticleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_text_view, this, true);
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
    public void bindContext(Activity activity, ContextWrapper context) {
        super.bindContext(activity, context);
        // Shared with the SpanFactory, so that factory sees the feed and owner that bind sets
        // later.
        commentManager = new CommentContext();
        commentManager.listener = context.commentListener;
        actionHelper = new SpanFactory(this.activity, commentManager, null);
        textFormatter = new TopicSpanBuilder(this.activity, actionHelper);
    }

    public void bind(FeedItem feedItem, CommentEntry itemData) {
        this.feedItem = feedItem;
        // Set on every bind so the shared CommentContext tracks the item now shown.
        commentManager.setFeedAndOwner(this.feedItem.f_feedId, this.feedItem.f_userId);
        // itemData.comment must be a TopicContent; null or empty text hides the whole view.
        TopicContent data = (TopicContent) itemData.comment;
        if (TextUtils.isEmpty(data.text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            SpannableStringBuilder ssb = textFormatter.highlightTopics(data.text, data.topics);
            if (useTextView) {
                mTextView.setText(ssb);
                // A movement method is what lets spans in a TextView receive touch events.
                mTextView.setMovementMethod(new LinkTouchHandler());
            } else {
                HtmlSpannableBuilder hsb = new HtmlSpannableBuilder();
                // The DocumentView path wraps the highlighted text with a JustifiedSpan.
                hsb.appendHtml(ssb, true, new JustifiedSpan());
                mDocumentView.setText(hsb);
            }
        }
    }

}
