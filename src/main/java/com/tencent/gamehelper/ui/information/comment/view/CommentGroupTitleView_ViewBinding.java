/*
 * Assigns CommentGroupTitleView's like counter, support badge and header view from their layout
 * views by id, and clears them on unbind. A missing view or one of the wrong type makes
 * findRequiredViewAsType throw, naming the field.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentGroupTitleView_ViewBinding<T extends CommentGroupTitleView> implements Unbinder {
  protected T target;

  @UiThread
  public CommentGroupTitleView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.comment_likes, "field 'mTvLikes'", TextView.class);
    target.mSupport = Utils.findRequiredViewAsType(source, R.id.support_team, "field 'mSupport'", TextView.class);
    target.commonHeaderView = Utils.findRequiredViewAsType(source, R.id.common_header_view, "field 'commonHeaderView'", CommonLeftView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvLikes = null;
    target.mSupport = null;
    target.commonHeaderView = null;
    this.target = null;
  }
}
