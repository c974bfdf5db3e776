/*
 * Fills MobileBattleGunInfoView's background and gun image fields from the inflated content by id
 * and type. On unbind it nulls both fields and releases the view, and calling unbind twice throws
 * IllegalStateException.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleGunInfoView_ViewBinding<T extends MobileBattleGunInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleGunInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails right away if the layout lacks either id or holds a view of another type
    // there.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_gun = Utils.findRequiredViewAsType(source, R.id.iv_gun, "field 'iv_gun'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bg = null;
    target.iv_gun = null;

    this.target = null;
  }
}
