/*
 * Fills and clears the four @BindView fields of OperateSimpleView. The constructor looks up each
 * id under source as the required view type. unbind nulls those fields and drops the target, so
 * any later unbind throws.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.section.PraiseImageView;

public class OperateSimpleView_ViewBinding<T extends OperateSimpleView> implements Unbinder {
  protected T target;

  @UiThread
  public OperateSimpleView_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the id is missing or has
    // the wrong view type.
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.feed_attach_like, "field 'mTvLike'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.feed_attach_comment, "field 'mTvComment'", TextView.class);
    target.mTvForward = Utils.findRequiredViewAsType(source, R.id.feed_attach_forward, "field 'mTvForward'", TextView.class);
    target.mPraiseImagView = Utils.findRequiredViewAsType(source, R.id.praiseImageView, "field 'mPraiseImagView'", PraiseImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so unbinding is allowed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLike = null;
    target.mTvComment = null;
    target.mTvForward = null;
    target.mPraiseImagView = null;

    this.target = null;
  }
}
