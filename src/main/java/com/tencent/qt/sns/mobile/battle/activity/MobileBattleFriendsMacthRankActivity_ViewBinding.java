/*
 * Connects the friend-ranking screen to its layout: it finds the refreshable list and the root
 * frame by id under the source view, with type checks, and unbind clears both. A repeated unbind
 * throws, because the first call clears the target.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class MobileBattleFriendsMacthRankActivity_ViewBinding<T extends MobileBattleFriendsMacthRankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleFriendsMacthRankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", SwipeRefreshListView.class);
    // The self-rank bar is added to this view with FrameLayout parameters, so the typed lookup
    // checks that it really is a FrameLayout.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", FrameLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.root_view = null;

    this.target = null;
  }
}
