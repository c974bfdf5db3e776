/*
 * ButterKnife-style binder for CommentContentView: the constructor resolves comment_content_text
 * into mTvContent and fails if that view is missing or not a TextView. unbind() nulls the field
 * and drops the target, so later calls return early.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CommentContentView_ViewBinding<T extends CommentContentView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentContentView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.comment_content_text, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mTvContent = null;
    this.target = null;
  }

}
