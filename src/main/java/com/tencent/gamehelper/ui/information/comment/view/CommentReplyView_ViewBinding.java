/*
 * Points CommentReplyView's mTvComment at the TextView with id comment_reply inside the source,
 * failing if it is absent or not a TextView; unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CommentReplyView_ViewBinding<T extends CommentReplyView> implements Unbinder {

  protected T target;

  @UiThread
  public CommentReplyView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'mTvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvComment = null;

    this.target = null;
  }
}
