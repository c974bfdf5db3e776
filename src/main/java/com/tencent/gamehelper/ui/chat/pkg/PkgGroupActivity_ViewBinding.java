/*
 * Binds the two radio buttons and the ViewPager of PkgGroupActivity from a source view, with each
 * lookup failing if the id is missing or has the wrong type. unbind nulls those fields and drops
 * the target, and a second unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgGroupActivity_ViewBinding<T extends PkgGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PkgGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field descriptions are only used in the message of the error raised when a
    // required view is absent.
    target.mRbPkgNormal = Utils.findRequiredViewAsType(source, R.id.rb_pkg_normal, "field 'mRbPkgNormal'", RadioButton.class);
    target.mRbPkgRandom = Utils.findRequiredViewAsType(source, R.id.rb_pkg_random, "field 'mRbPkgRandom'", RadioButton.class);
    target.mVpPkg = Utils.findRequiredViewAsType(source, R.id.vp_pkg, "field 'mVpPkg'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this guard makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbPkgNormal = null;
    target.mRbPkgRandom = null;
    target.mVpPkg = null;

    this.target = null;
  }
}
