/*
 * Binds and releases the three TextViews of a MobileBattleWareHouseView. The constructor looks
 * each one up by id in source and assigns it to the target's field, and unbind clears them so the
 * target no longer holds its children. Calling unbind twice throws, because the first call clears
 * target.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class MobileBattleWareHouseView_ViewBinding<T extends MobileBattleWareHouseView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleWareHouseView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not a
    // TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCollectPoint = Utils.findRequiredViewAsType(source, R.id.tv_collect_point, "field 'tvCollectPoint'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvCollectPoint = null;
    target.tvDiamond = null;

    // Clearing target is what makes a repeat unbind detectable by the null check above.
    this.target = null;
  }
}
