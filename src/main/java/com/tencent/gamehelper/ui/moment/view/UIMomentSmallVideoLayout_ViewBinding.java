/*
 * Binding class following ButterKnife's naming pattern. Its constructor finds the required
 * live_simple_controller view in the source and assigns it to the target's mLayout, and unbind
 * clears that field.
 */
package com.tencent.gamehelper.ui.moment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UIMomentSmallVideoLayout_ViewBinding<T extends UIMomentSmallVideoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public UIMomentSmallVideoLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.live_simple_controller, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;

    this.target = null;
  }
}
