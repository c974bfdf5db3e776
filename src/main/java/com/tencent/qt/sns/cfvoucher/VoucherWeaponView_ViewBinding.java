/*
 * ButterKnife binding that looks up the four views of VoucherWeaponView's layout by id and assigns
 * them to its fields, failing if any is missing or of the wrong type; unbind clears those fields
 * and drops the target.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.base.EmptyView;

public class VoucherWeaponView_ViewBinding<T extends VoucherWeaponView> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherWeaponView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the view's class as well as its presence, naming the field in the failure
    // message.
    target.gvWeapon = Utils.findRequiredViewAsType(source, R.id.gv_weapons, "field 'gvWeapon'", GridView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_hint, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns early because the target was already cleared.
    if (target == null) {
      return;
    }
    target.gvWeapon = null;
    target.tvViewAll = null;
    target.tvTitle = null;
    target.emptyView = null;
    this.target = null;
  }
}
