/*
 * Shows the replies under a comment as one text block of clickable spans. showSubComments rebuilds
 * the reply list, asks CommentSpanBuilder to turn it into styled text, and hides the view when
 * there is nothing to show. The span factory creates name, content and "more" spans on demand.
 * Content and "more" spans carry commentUpdateListener, so a comment they load comes back through
 * it and re-renders this view. Every span captures whatever CommentParams setParams last stored.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.ui.information.comment.span.CommentClickSpan;
import com.tencent.gamehelper.ui.information.comment.span.CommentSpanBuilder;
import com.tencent.gamehelper.ui.information.comment.span.CommentSpanFactory;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;

public class CommentReplyView extends CommentBaseView<Comment> {
  private Context context;
  @BindView(R.id.comment_reply)
  TextView mTvComment;
  private CommentSpanBuilder replyTextBuilder;
  private CommentParams commentCallback;
  private Comment comment;
  private CommentSpanFactory itemFactory = new CommentSpanFactory() {
    @Override
    public BaseLinkSpan createMoreSpan() {
      // This method has no parameter, so comment here is the parent comment currently shown, read
      // when the span is built.
      CommentClickSpan span = new CommentClickSpan(context, comment, commentCallback, 3);
      span.setCallback(commentUpdateListener);
      return span;
    }

    @Override
    public BaseLinkSpan createNameSpan(Comment comment) {
      return new CommentClickSpan(context, comment, commentCallback, 1);
    }

    @Override
    public BaseLinkSpan createContentSpan(Comment comment) {
      CommentClickSpan span = new CommentClickSpan(context, comment, commentCallback, 2);
      span.setCallback(commentUpdateListener);
      // The source is the parent comment's id, not the id of the reply this span stands for.
      span.setSource(CommentReplyView.this.comment.f_commentId);
      return span;
    }
  };

  private CommentCallback commentUpdateListener = new CommentCallback() {
    @Override
    public void onCommentLoaded(Comment comment) {
      if (comment != null) {
        CommentReplyView.this.comment = comment;
        showSubComments(comment);
      }
    }
  };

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
    LayoutInflater.from(context).inflate(R.layout.comment_reply_view, this, true);
    ButterKnife.bind(this);
    // The factory is only called from buildComments, so the spans read the comment and params
    // current at build time.
    replyTextBuilder = new CommentSpanBuilder(context, itemFactory);
  }

  @Override
  void setParams(CommentParams callback) {
    this.commentCallback = callback;
  }

  /**
   * 显示跟帖层的评论
   */
  public void showSubComments(Comment comment) {
    boolean show = false;
    this.comment = comment;
    if (comment != null) {
      // The reply list is recomputed from the comment on each call instead of reusing a stored
      // list.
      comment.subCommentList = Comment.getSubCommentList(comment);
      if (comment.subCommentList != null && comment.subCommentList.size() > 0) {
        // With 5 total replies and 3 shown, or with f_moreReply equal to 1, the text is built with
        // a "more" span.
        boolean hasMore = comment.f_totalReplyNum > comment.showReplyNum || comment.f_moreReply == 1;
        SpannableStringBuilder charSequence = replyTextBuilder.buildComments(comment.subCommentList, hasMore);
        mTvComment.setText(charSequence);
        // The link movement method routes touches to the spans, so names and replies react to
        // taps.
        mTvComment.setMovementMethod(new LinkTouchHandler());
        show = true;
        setVisibility(View.VISIBLE);
      }
    }
    // A null comment or an empty reply list clears the old text and removes the view from layout.
    if (!show) {
      mTvComment.setText("");
      setVisibility(View.GONE);
    }
  }

}
