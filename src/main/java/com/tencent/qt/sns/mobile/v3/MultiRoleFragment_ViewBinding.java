/*
 * Binds MultiRoleFragment's three views: the constructor finds each by id in source and assigns it
 * to the target's field, and unbind nulls those fields and drops the target.
 */
package com.tencent.qt.sns.mobile.v3;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MultiRoleFragment_ViewBinding<T extends MultiRoleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MultiRoleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleContainerView = Utils.findRequiredView(source, R.id.nav_bar, "field 'titleContainerView'");
    target.roleBkgView = Utils.findRequiredView(source, R.id.role_bkg_view, "field 'roleBkgView'");
    target.mainEmptyContainerView = Utils.findRequiredView(source, R.id.main_empty_container_view, "field 'mainEmptyContainerView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleContainerView = null;
    target.roleBkgView = null;
    target.mainEmptyContainerView = null;

    this.target = null;
  }
}
