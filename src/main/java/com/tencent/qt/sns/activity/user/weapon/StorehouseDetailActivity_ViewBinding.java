/*
 * Connects the view fields of StorehouseDetailActivity to its layout through ButterKnife. The
 * constructor finds every view by id in source and assigns it to the matching field, so source
 * must already contain the full layout. unbind sets all those fields and the stored target to
 * null, after which this binding can no longer be used.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class StorehouseDetailActivity_ViewBinding<T extends StorehouseDetailActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after unbind.
   */
  protected T target;

  @UiThread
  public StorehouseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing or the view is
    // not of the given class, so the layout must hold all twenty-one ids.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_capacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tv_capacity'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // The head_icon id feeds the field mIcon, and data_content feeds mContentLayout; for these two
    // the field and id names differ.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mIcon'", ImageView.class);
    target.equip_container = Utils.findRequiredViewAsType(source, R.id.equip_container, "field 'equip_container'", ViewGroup.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progressBar5, "field 'progressBar5'", ProgressBar.class);
    target.progressBar6 = Utils.findRequiredViewAsType(source, R.id.progressBar6, "field 'progressBar6'", ProgressBar.class);
    target.progressBar7 = Utils.findRequiredViewAsType(source, R.id.progressBar7, "field 'progressBar7'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.data_content, "field 'mContentLayout'", ViewGroup.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", ViewGroup.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ViewGroup.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", ViewGroup.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", ViewGroup.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'layout5'", ViewGroup.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'layout6'", ViewGroup.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'layout7'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields removes the activity's references to its views once it is unbound.
    target.tv_price = null;
    target.tv_name = null;
    target.tv_capacity = null;
    target.tv_description = null;
    target.mIcon = null;
    target.equip_container = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.progressBar6 = null;
    target.progressBar7 = null;
    target.mContentLayout = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;

    this.target = null;
  }
}
