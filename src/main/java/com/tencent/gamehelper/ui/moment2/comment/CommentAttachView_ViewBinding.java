/*
 * Binder in ButterKnife's generated form for CommentAttachView: the constructor looks up each
 * annotated view by id in the source hierarchy and assigns it to the target's field, and unbind()
 * clears them.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.section.PraiseImageView;

public class CommentAttachView_ViewBinding<T extends CommentAttachView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAttachView_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups fail on a missing id or a wrong view type, and the quoted field name goes into
    // the error, so the layout must contain all five ids.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.comment_attach_time, "field 'mTvTime'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.comment_attach_like, "field 'mTvLike'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.comment_attach_comment, "field 'mTvComment'", TextView.class);
    target.mPraiseImagView = Utils.findRequiredViewAsType(source, R.id.praiseImageView, "field 'mPraiseImagView'", PraiseImageView.class);
    target.likeViewLayout = Utils.findRequiredView(source, R.id.activity_feed_attach_like_layout, "field 'likeViewLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and returns without doing anything.
    if (target == null) {
      return;
    }
    target.mTvTime = null;
    target.mTvLike = null;
    target.mTvComment = null;
    target.mPraiseImagView = null;
    target.likeViewLayout = null;
    this.target = null;
  }

}
