/*
 * Shows a comment's sub-replies as a single clickable spannable text. bind derives the sub-comment
 * list and hands it to CommentTextBuilder. The builder uses the SpanFactory to create user,
 * content and "more" spans, each carrying the CommentConfig set by bindPresenter. When a content
 * or more span reports an updated comment through updateListener, the view rebinds itself. With no
 * replies the view hides.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentCallback;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.module_comment.comment.span.CommentClickSpan;
import com.tencent.gamehelper.module_comment.comment.span.CommentTextBuilder;
import com.tencent.gamehelper.module_comment.comment.span.SpanFactory;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;

public class CommentReplyView extends CommentBaseView<Comment> {
    private Context context;
    TextView replyText;
    private Comment comment;
    private CommentTextBuilder replyBuilder;
    /**
     * Read each time a span is created during bind, so bindPresenter must run before bind for
     * spans to get a handler.
     */
    private CommentConfig actionHandler;

    public CommentReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.module_comment_reply_view, this, true);
        replyText = (TextView) findViewById(R.id.comment_reply);
        // factory is set by its field initializer, which runs after super() and before this
        // constructor body, so it is non-null here.
        replyBuilder = new CommentTextBuilder(context, factory);
    }

    /**
     * The span kind is chosen by the last CommentClickSpan argument: 3 for the more link, 1 for a
     * user, 2 for reply content.
     */
    private SpanFactory factory = new SpanFactory() {
        @Override
        public BaseLinkSpan createMoreSpan() {
            // The more span gets the view's current parent comment, not a sub-comment, so it
            // always refers to the comment last bound.
            CommentClickSpan span = new CommentClickSpan(context, comment, actionHandler, 3);
            span.setCallback(updateListener);
            return span;
        }

        @Override
        public BaseLinkSpan createUserSpan(Comment comment) {
            CommentClickSpan span = new CommentClickSpan(context, comment, actionHandler, 1);
            return span;
        }

        @Override
        public BaseLinkSpan createContentSpan(Comment comment) {
            CommentClickSpan clickSpan = new CommentClickSpan(context, comment, actionHandler, 2);
            clickSpan.setCallback(updateListener);
            // The content span is built for a reply but records the parent comment's id as its
            // source.
            clickSpan.setSource(CommentReplyView.this.comment.f_commentId);
            return clickSpan;
        }
    };

    private CommentCallback updateListener = new CommentCallback() {
        @Override
        public void onCommentUpdated(Comment comment) {
            // A null update is ignored and the current text is kept.
            if (comment != null) {
                CommentReplyView.this.comment = comment;
                bind(comment);
            }
        }
    };

    @Override
    void bindPresenter(CommentConfig infoId) {
        actionHandler = infoId;
    }

    public void bind(Comment data) {
        comment = data;
        boolean isVisible = false;
        if (data != null) {
            // Overwrites the passed comment's own subCommentList with the derived list, so the
            // caller's object is changed.
            data.subCommentList = Comment.getSubCommentList(data);
            if (data.subCommentList != null && data.subCommentList.size() > 0) {
                isVisible = true;
                // For example, f_totalReplyNum 5 with showReplyNum 2 adds a more link. f_moreReply
                // == 1 forces the link even when the counts are equal.
                boolean showMore = data.f_totalReplyNum > data.showReplyNum || data.f_moreReply == 1;
                SpannableStringBuilder builder = replyBuilder.build(data.subCommentList, showMore);
                replyText.setText(builder);
                // Without a movement method, taps on the spans would not be dispatched to them.
                replyText.setMovementMethod(new LinkTouchHandler());
                setVisibility(VISIBLE);
            }
        }
        // Null data or an empty list clears the text and hides the view, so a reused view shows no
        // earlier replies.
        if (!isVisible) {
            replyText.setText("");
            setVisibility(GONE);
        }
    }
}
