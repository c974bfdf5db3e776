/*
 * Renders a comment's body as spanned text and, for types 5 and 3, makes it tappable. bind()
 * builds a chain: the action helper, then a span factory that uses it, then a text builder that
 * uses the span factory. setComment() passes the comment through that builder, so bind() must come
 * before setComment().
 */
package com.tencent.gamehelper.ui.moment2.comment;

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
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.FeedTextBuilder;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

public class CommentContentView extends CommentSectionView<CommentItem> implements View.OnClickListener {
  private CommentItem comment;
  private FeedTextBuilder formatter;
  private SpanFactory spanHelper;
  private CommentActionHelper actionHelper;

  @BindView(R.id.comment_content_text)
  protected TextView mTvContent;

  public CommentContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.feed_comment_content_view, this, true);
    ButterKnife.bind(this);
  }

  @Override
  public void bind(Activity activity, CommentContext feed) {
    super.bind(activity, feed);
    actionHelper = new CommentActionHelper(activity, feed);
    spanHelper = new SpanFactory(activity, feed, actionHelper);
    formatter = new FeedTextBuilder(activity, spanHelper);
    // Only these two types register the listener; for other types this class attaches none, so
    // onClick never runs.
    if (feed.type == 5 || feed.type == 3) {
      mTvContent.setOnClickListener(this);
    }
  }

  public void setComment(CommentItem comment) {
    this.comment = comment;
    final SpannableStringBuilder ssb;
    // Type 5 renders through buildReplyComment; every other type uses buildContent with false as
    // its second argument.
    if (feed.type == 5) {
      ssb = formatter.buildReplyComment(comment);
    } else {
      ssb = formatter.buildContent(comment, false);
    }
    mTvContent.setText(ssb);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.comment_content_text) {
      if (feed.type == 5 && feed.userInfo.userId != comment.user.userId) {//避免自己回复自己
        actionHelper.showReplyInput(feed.feedId, comment);
      } else if (feed.type == 3) {
        SingleMomentActivity.open(activity, feed.mode, comment.gameId, comment.feedId);
      }
    }
  }
}
