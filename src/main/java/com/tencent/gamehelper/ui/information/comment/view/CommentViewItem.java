/*
 * Shows one comment row made of a title, a content and a reply child, which all receive the same
 * CommentParams and the same comment. bindCallback has to run after inflation and before
 * setComment, because setComment and the click handlers use the children and params it stores. A
 * tap asks the click listener to reply and a long tap forwards the row for item handling. A
 * comment delivered to commentUpdateListener rebinds the whole row.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentParams;

public class CommentViewItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

  private CommentParams commentCallback;

  private CommentBaseTitleView titleView;
  private CommentContentView contentView;
  private CommentReplyView replyView;

  private Comment comment;

  private CommentCallback commentUpdateListener = new CommentCallback() {
    @Override
    public void onCommentLoaded(Comment comment) {
      if (comment != null) {
        CommentViewItem.this.comment = comment;
        setComment(comment);
      }
    }
  };

  public CommentViewItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bindCallback(CommentParams callback) {
    commentCallback = callback;

    titleView = (CommentBaseTitleView) findViewById(R.id.comment_title_view);
    contentView = (CommentContentView) findViewById(R.id.comment_content_view);
    replyView = (CommentReplyView) findViewById(R.id.comment_reply_view);

    titleView.setParams(callback);
    contentView.setParams(callback);
    replyView.setParams(callback);
    setOnClickListener(this);
    setOnLongClickListener(this);
  }

  public void setComment(Comment comment) {
    titleView.setComment(comment);
    contentView.setComment(comment);
    replyView.showSubComments(comment);
    // Stored after the children are bound, and used as the subject of later taps.
    this.comment = comment;
  }

  @Override
  public void onClick(View v) {
    if (commentCallback.clickListener != null) {
      commentCallback.clickListener.onReply(comment, commentUpdateListener);
    }
  }

  @Override
  public boolean onLongClick(View v) {
    if (commentCallback.clickListener != null) {
      commentCallback.clickListener.onItemClick(v, comment);
    }
    // Returning true consumes the long press, so no ordinary click is delivered after it.
    return true;
  }
}
