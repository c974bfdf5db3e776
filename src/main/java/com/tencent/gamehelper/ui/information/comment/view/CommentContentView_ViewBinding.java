/*
 * Assigns CommentContentView's four TextView fields from their layout views by id, and clears them
 * again on unbind. findRequiredViewAsType throws when a view is missing or has another type, and
 * names the field in its message.
 */
package com.tencent.gamehelper.ui.information.comment.view;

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

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mTvTime'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'mTvDelete'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.comment_content_more, "field 'mTvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mTvMore = null;
    this.target = null;
  }
}
