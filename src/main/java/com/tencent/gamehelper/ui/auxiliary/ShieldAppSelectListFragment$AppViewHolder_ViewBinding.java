/*
 * Binds the four views of one app row to the public fields of an AppViewHolder with ButterKnife,
 * and clears them again on unbind.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.gamehelper.R;

public class ShieldAppSelectListFragment$AppViewHolder_ViewBinding<T extends ShieldAppSelectListFragment.AppViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShieldAppSelectListFragment$AppViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the row layout or has another view
    // type, and names the field in the message.
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", ViewGroup.class);
    target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", RoundedImageView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.setting_btn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'setting_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the fields and the target makes any later unbind a no-op.
    T target = this.target;
    if (target == null) {
      return;
    }
    target.app_layout = null;
    target.app_icon = null;
    target.app_name = null;
    target.setting_btn = null;
    this.target = null;
  }
}
