/*
 * Connects the survival-mode detail screen to its layout: it finds six views by id under the
 * source view and writes them into the activity's fields, checking the class of the two image
 * views. unbind clears the same fields and then the target, so a second call throws.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleFlowDetailBySurvivalModeActivity_ViewBinding<T extends MobileBattleFlowDetailBySurvivalModeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleFlowDetailBySurvivalModeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time, naming the field in its message, when the id is
    // absent from the layout.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mainEmptyContainerView = Utils.findRequiredView(source, R.id.main_empty_container_view, "field 'mainEmptyContainerView'");
    target.contentContainerView = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainerView'");
    target.roleBkgView = Utils.findRequiredView(source, R.id.role_bkg_view, "field 'roleBkgView'");
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.mainEmptyContainerView = null;
    target.contentContainerView = null;
    target.roleBkgView = null;
    target.ivRole = null;
    target.ivBg = null;

    // Clearing the target last is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
