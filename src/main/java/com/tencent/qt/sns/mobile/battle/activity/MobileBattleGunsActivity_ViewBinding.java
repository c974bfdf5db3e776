/*
 * Connects the guns screen to its layout: it fills the pull-to-refresh list and tag image fields
 * from views found by id under the source view, checking each view's class. unbind nulls both
 * fields and then the target, so calling it again throws.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.CFPullToRefreshListView;
import com.tencent.gamehelper.R;

public class MobileBattleGunsActivity_ViewBinding<T extends MobileBattleGunsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleGunsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPullToRefreshListView'", CFPullToRefreshListView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind is what triggers this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshListView = null;
    target.iv_tag = null;

    this.target = null;
  }
}
