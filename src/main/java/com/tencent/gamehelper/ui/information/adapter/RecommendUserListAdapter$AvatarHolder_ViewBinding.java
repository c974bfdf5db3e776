/*
 * Binds an AvatarHolder to its view: the constructor finds the required header group by id and
 * stores it in the holder, and unbind clears it. Calling unbind a second time throws
 * IllegalStateException, since the first call nulls target.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.InfoUserHeaderGroup;

public class RecommendUserListAdapter$AvatarHolder_ViewBinding<T extends RecommendUserListAdapter.AvatarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendUserListAdapter$AvatarHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", InfoUserHeaderGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_header = null;
  }
}
