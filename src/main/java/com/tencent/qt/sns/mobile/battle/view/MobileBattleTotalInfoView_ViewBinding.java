/*
 * Assigns the nine view fields of the data overview row from the source view by id and releases
 * them on unbind. Each lookup throws if the id is absent, and the typed lookups also throw if the
 * view is not the expected class; the message names the field. After unbind the target is null, so
 * a second unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleTotalInfoView_ViewBinding<T extends MobileBattleTotalInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleTotalInfoView_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_value_1 = Utils.findRequiredViewAsType(source, R.id.tv_value_1, "field 'tv_value_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_value_2 = Utils.findRequiredViewAsType(source, R.id.tv_value_2, "field 'tv_value_2'", TextView.class);
    target.tv_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tv_title_3'", TextView.class);
    target.tv_value_3 = Utils.findRequiredViewAsType(source, R.id.tv_value_3, "field 'tv_value_3'", TextView.class);
    // red_point_view is a plain View, so it is looked up without a type check.
    target.red_point_view = Utils.findRequiredView(source, R.id.red_point_view, "field 'red_point_view'");
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_title = null;
    target.tv_title_1 = null;
    target.tv_value_1 = null;
    target.tv_title_2 = null;
    target.tv_value_2 = null;
    target.tv_title_3 = null;
    target.tv_value_3 = null;
    target.red_point_view = null;
    target.right_arrow = null;

    // Dropping the target makes this binder single-use.
    this.target = null;
  }
}
