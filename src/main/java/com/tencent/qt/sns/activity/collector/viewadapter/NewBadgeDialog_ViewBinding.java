/*
 * Binds NewBadgeDialog's closeView field to the view with id close_view inside the source view,
 * with Butter Knife's findRequiredView failing if that view is absent. unbind clears the field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class NewBadgeDialog_ViewBinding<T extends NewBadgeDialog> implements Unbinder {
  protected T target;

  @UiThread
  public NewBadgeDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeView = null;

    this.target = null;
  }
}
