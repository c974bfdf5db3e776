/*
 * Wires the four statistic text views of a MobileBattleGunMatchInfoView by id and type, failing at
 * once if any is missing from the given source. unbind nulls all four fields and forgets the
 * target. Any later unbind then throws IllegalStateException, and the view's fields must not be
 * used after it.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleGunMatchInfoView_ViewBinding<T extends MobileBattleGunMatchInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleGunMatchInfoView_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_kill = Utils.findRequiredViewAsType(source, R.id.tv_kill, "field 'tv_kill'", TextView.class);
    target.tv_kd = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tv_kd'", TextView.class);
    target.tv_hit_rate = Utils.findRequiredViewAsType(source, R.id.tv_hit_rate, "field 'tv_hit_rate'", TextView.class);
    target.tv_head_shoot_rate = Utils.findRequiredViewAsType(source, R.id.tv_head_shoot_rate, "field 'tv_head_shoot_rate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_kill = null;
    target.tv_kd = null;
    target.tv_hit_rate = null;
    target.tv_head_shoot_rate = null;

    // Clearing the target last is what marks this binder as spent.
    this.target = null;
  }
}
