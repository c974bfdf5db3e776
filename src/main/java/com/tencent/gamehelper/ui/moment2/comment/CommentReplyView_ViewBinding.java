/*
 * ButterKnife-style binder for CommentReplyView: the constructor resolves the triangle, container,
 * text, more-container and more views by id into the target's package-visible fields and fails on
 * a missing id or a wrong type. unbind() nulls the five fields and the target.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.common.TriangleView;

public class CommentReplyView_ViewBinding<T extends CommentReplyView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentReplyView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.triangle_view, "field 'mTriangle'", TriangleView.class);
    target.mVgContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mVgContainer'", ViewGroup.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mTvComment'", TextView.class);
    target.mVgMoreContainer = Utils.findRequiredViewAsType(source, R.id.comment_more_container, "field 'mVgMoreContainer'", ViewGroup.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.comment_more, "field 'mTvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and returning when it is null makes a repeated unbind() do
    // nothing.
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mTriangle = null;
    target.mVgContainer = null;
    target.mTvComment = null;
    target.mVgMoreContainer = null;
    target.mTvMore = null;
    this.target = null;
  }

}
