/*
 * Fills CommentTitleView's likes counter, support badge and header view from the children with ids
 * comment_likes, support_team and common_header_view in the source, each lookup failing if the
 * view is missing or of the wrong type. unbind nulls all three fields and may be called once; a
 * second call throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentTitleView_ViewBinding<T extends CommentTitleView> implements Unbinder {

  protected T target;

  @UiThread
  public CommentTitleView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.comment_likes, "field 'mTvLikes'", TextView.class);
    target.mSupport = Utils.findRequiredViewAsType(source, R.id.support_team, "field 'mSupport'", TextView.class);
    target.commonHeaderView = Utils
        .findRequiredViewAsType(source, R.id.common_header_view, "field 'commonHeaderView'",
            CommonLeftView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvLikes = null;
    target.mSupport = null;
    target.commonHeaderView = null;

    this.target = null;
  }
}
