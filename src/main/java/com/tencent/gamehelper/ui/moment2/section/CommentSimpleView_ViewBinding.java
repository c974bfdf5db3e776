/*
 * Assigns the comment TextView of CommentSimpleView by id, failing if it is missing or of another
 * type; unbind clears it and throws if called twice.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CommentSimpleView_ViewBinding<T extends CommentSimpleView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentSimpleView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.feed_comment_content, "field 'mTvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvComment = null;

    this.target = null;
  }
}
