/*
 * Assigns CommentMsgContentView's reply text, thumbnail and summary fields from their layout views
 * by id, and clears them on unbind. findRequiredViewAsType throws when a view is missing or has
 * the wrong type.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CommentMsgContentView_ViewBinding<T extends CommentMsgContentView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentMsgContentView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.textview_inner, "field 'mTvReply'", TextView.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mTvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvReply = null;
    target.mIvThumbnail = null;
    target.mTvSummary = null;
    this.target = null;
  }
}
