/*
 * Box under a comment that lists its inline replies as one spanned, tappable text, with a more
 * entry that opens the full reply screen. bind() builds the action helper, span factory and text
 * builder. setComment() renders the reply list and decides whether the box and the more entry
 * show. onClick() launches the reply screen for the stored comment.
 */
package com.tencent.gamehelper.ui.moment2.comment;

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
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.FeedTextBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.common.TriangleView;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.ReplyActivity;

import java.util.List;

public class CommentReplyView extends CommentSectionView<CommentItem> implements View.OnClickListener {

  private CommentItem comment;
  private FeedTextBuilder formatter;
  private SpanFactory spanHelper;
  private CommentActionHelper actionHelper;

  @BindView(R.id.triangle_view)
  TriangleView mTriangle;
  @BindView(R.id.comment_container)
  ViewGroup mVgContainer;//评论回复 整个 container
  @BindView(R.id.comment_content)
  TextView mTvComment;
  @BindView(R.id.comment_more_container)
  ViewGroup mVgMoreContainer;//更多回复
  @BindView(R.id.comment_more)
  TextView mTvMore;

  public CommentReplyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.feed_comment_reply_view, this, true);
    ButterKnife.bind(this);
    mTvMore.setOnClickListener(this);
  }

  @Override
  public void bind(Activity activity, CommentContext feed) {
    super.bind(activity, feed);
    actionHelper = new CommentActionHelper(activity, feed);
    spanHelper = new SpanFactory(activity, feed,actionHelper);
    formatter = new FeedTextBuilder(activity, spanHelper);
  }

  public void setComment(CommentItem comment) {
    this.comment = comment;
    final List<CommentItem> replyList = comment.replyList;
    // An empty list hides the whole section and clears the text, so a reused view keeps no old
    // replies; replyList itself must not be null.
    if (replyList.size() > 0) {
      setVisibility(VISIBLE);
      boolean hasMore = true;
      // The more entry is hidden only when replyTotal is numeric and no larger than the replies
      // shown. For example, a total of "3" with 3 replies hides it, "5" with 3 replies shows it,
      // and a non-numeric total always shows it.
      if (JsonUtil.isNumeric(comment.replyTotal) && JsonUtil.parseInt(comment.replyTotal) <= replyList.size()) {
        //回复已全部显示
        hasMore = false;
      }
      final SpannableStringBuilder ssb = formatter.buildComments(replyList, false, false);
      mTvComment.setText(ssb);
      // Clickable spans in a TextView only receive taps through a movement method; a new
      // LinkTouchHandler is set on each call.
      mTvComment.setMovementMethod(new LinkTouchHandler());
      if (hasMore) {
        mVgMoreContainer.setVisibility(VISIBLE);
      } else {
        mVgMoreContainer.setVisibility(GONE);
      }
    } else {
      setVisibility(GONE);
      mTvComment.setText("");
    }
  }

  @Override
  public void onClick(View v) {
    // Ignores taps that arrive before setComment() has stored a comment.
    if (comment == null) {
      return;
    }
    int viewId = v.getId();
    if (viewId == R.id.comment_more) {
      ReplyActivity.start(activity, comment.commentId, feed.feedId, feed.ownerId, false);
    }
  }
}
