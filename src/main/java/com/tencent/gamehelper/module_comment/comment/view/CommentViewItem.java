/*
 * Container row for one comment, combining title, content and reply child views. setupWithHandler
 * must be called after the children are inflated and before bind or any tap. It looks up the
 * children, gives each the CommentConfig and registers the row for click and long click. A tap
 * forwards to itemListener's reply callback with updateListener for rebinding; a long press
 * forwards to onCommentClick.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentCallback;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;

public class CommentViewItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private CommentConfig actionHandler;
    private Comment comment;

    private CommentBaseTitleView titleView;
    private CommentContentView contentView;
    private CommentReplyView replyView;

    public CommentViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithHandler(CommentConfig handler) {
        actionHandler = handler;
        // Children are found by id, so the layout must contain all three with these ids and types,
        // or the casts fail.
        titleView = (CommentBaseTitleView) findViewById(R.id.comment_title_view);
        contentView = (CommentContentView) findViewById(R.id.comment_content_view);
        replyView = (CommentReplyView) findViewById(R.id.comment_reply_view);
        titleView.bindPresenter(handler);
        contentView.bindPresenter(handler);
        replyView.bindPresenter(handler);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void bind(final Comment data) {
        // Title and content take setComment, while the reply view's bind may hide itself when
        // there are no replies.
        titleView.setComment(data);
        contentView.setComment(data);
        replyView.bind(data);
        // Stored last and later read by both click handlers.
        comment = data;
    }

    @Override
    public void onClick(View v) {
        if (actionHandler.itemListener != null) {
            actionHandler.itemListener.onCommentReplyClick(comment, updateListener);
        }
    }

    private CommentCallback updateListener = new CommentCallback() {
        @Override
        public void onCommentUpdated(Comment comment) {
            if (comment != null) {
                CommentViewItem.this.comment = comment;
                // An updated comment rebinds all three children.
                bind(comment);
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        if (actionHandler.itemListener != null) {
            actionHandler.itemListener.onCommentClick(v, comment);
        }
        // Returns true even without an itemListener, so the long press is always consumed and no
        // click follows it.
        return true;
    }

}
