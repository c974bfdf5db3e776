/*
 * Wires the five text cells of one damage row. The constructor looks each required view up by id
 * under the given root and stores it on the holder. unbind nulls those fields and then the held
 * holder, so a second unbind throws.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemDamageView$RowViewHolder_ViewBinding<T extends ItemDamageView.RowViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDamageView$RowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent from the row
    // layout or the view found there is not a TextView.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head_damage, "field 'tvHead'", TextView.class);
    target.tvArm = Utils.findRequiredViewAsType(source, R.id.tv_arm_damage, "field 'tvArm'", TextView.class);
    target.tvBreast = Utils.findRequiredViewAsType(source, R.id.tv_breast_damage, "field 'tvBreast'", TextView.class);
    target.tvLeg = Utils.findRequiredViewAsType(source, R.id.tv_leg_damage, "field 'tvLeg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check makes a repeated call fail loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvHead = null;
    target.tvArm = null;
    target.tvBreast = null;
    target.tvLeg = null;

    this.target = null;
  }
}
