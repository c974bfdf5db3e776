/*
 * Points CommentMsgTitleView's commonHeaderView at the view with id common_header_view inside the
 * source, failing with the field name if it is missing or of another type; unbind clears the field
 * and may run once, a second call throwing IllegalStateException.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentMsgTitleView_ViewBinding<T extends CommentMsgTitleView> implements Unbinder {

  protected T target;

  @UiThread
  public CommentMsgTitleView_ViewBinding(T target, View source) {
    this.target = target;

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

    target.commonHeaderView = null;

    this.target = null;
  }
}
