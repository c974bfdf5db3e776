/*
 * Binds MobileBattleHeaderView's best-gun image and its two clickable areas from the inflated
 * header by id. The areas are taken as plain views, since only clicks and backgrounds are set on
 * them. unbind nulls all three fields and releases the header, throwing IllegalStateException if
 * called again.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleHeaderView_ViewBinding<T extends MobileBattleHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_best_firearm = Utils.findRequiredViewAsType(source, R.id.iv_best_firearm, "field 'iv_best_firearm'", ImageView.class);
    target.firearms_view = Utils.findRequiredView(source, R.id.firearms_view, "field 'firearms_view'");
    target.total_battle_view = Utils.findRequiredView(source, R.id.total_battle_view, "field 'total_battle_view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_best_firearm = null;
    target.firearms_view = null;
    target.total_battle_view = null;

    this.target = null;
  }
}
