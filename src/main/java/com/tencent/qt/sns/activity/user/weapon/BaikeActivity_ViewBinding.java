/*
 * Binds BaikeActivity's pager, header buttons, button row and compare layout from the source view,
 * and clears them on unbind. Each lookup fails at once if its id is missing, and all but
 * btn_weapon_baike also check the view's type. A second unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BaikeActivity_ViewBinding<T extends BaikeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.btn_weapon_all = Utils.findRequiredViewAsType(source, R.id.btn_weapon_all, "field 'btn_weapon_all'", TextView.class);
    target.btn_weapon_baike = Utils.findRequiredView(source, R.id.btn_weapon_baike, "field 'btn_weapon_baike'");
    target.button_group = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'button_group'", ViewGroup.class);
    target.layout_weapon_compare = Utils.findRequiredViewAsType(source, R.id.layout_weapon_compare, "field 'layout_weapon_compare'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.btn_weapon_all = null;
    target.btn_weapon_baike = null;
    target.button_group = null;
    target.layout_weapon_compare = null;

    // Clearing the target makes any later unbind fail the check above.
    this.target = null;
  }
}
