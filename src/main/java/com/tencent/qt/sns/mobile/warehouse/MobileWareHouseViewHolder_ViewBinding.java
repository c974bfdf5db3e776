/*
 * Butter Knife binding for MobileWareHouseViewHolder. The constructor finds each annotated view
 * inside the source view and stores it on the target, and unbind releases them. Every lookup is
 * required, so a layout missing one of the ids makes binding fail with an exception whose message
 * names the field.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileWareHouseViewHolder_ViewBinding<T extends MobileWareHouseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MobileWareHouseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivMasterLevel = Utils.findRequiredViewAsType(source, R.id.iv_master_level, "field 'ivMasterLevel'", ImageView.class);
    target.ivHeroLogo = Utils.findRequiredViewAsType(source, R.id.iv_hero_logo, "field 'ivHeroLogo'", ImageView.class);
    target.ivCfLogo = Utils.findRequiredViewAsType(source, R.id.iv_cf_logo, "field 'ivCfLogo'", ImageView.class);
    target.topContainer = Utils.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    // Set as a plain View because the binder only changes its visibility.
    target.mobile_weapon_item = Utils.findRequiredView(source, R.id.mobile_weapon_item, "field 'mobile_weapon_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDesc = null;
    target.tvAll = null;
    target.bottomContainer = null;
    target.ivIcon = null;
    target.ivMasterLevel = null;
    target.ivHeroLogo = null;
    target.ivCfLogo = null;
    target.topContainer = null;
    target.mobile_weapon_item = null;

    // Dropping the target marks the binding as spent, which is what the check above detects.
    this.target = null;
  }
}
