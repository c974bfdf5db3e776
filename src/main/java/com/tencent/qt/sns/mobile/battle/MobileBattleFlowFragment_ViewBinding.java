/*
 * A Butter Knife binding that sets the fragment's list view from R.id.list_view when it is
 * constructed and clears that field on unbind.
 */
package com.tencent.qt.sns.mobile.battle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.CFFloatingHeaderListView;
import com.tencent.gamehelper.R;

public class MobileBattleFlowFragment_ViewBinding<T extends MobileBattleFlowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleFlowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a CFFloatingHeaderListView. The quoted
    // field name appears in the error message.
    target.floatingHeaderListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'floatingHeaderListView'", CFFloatingHeaderListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingHeaderListView = null;

    this.target = null;
  }
}
