/*
 * Assigns the rank header's six view fields from the source view by id. findRequiredView and
 * findRequiredViewAsType throw if a view is missing, and the typed call also throws on the wrong
 * class; the message names the field. unbind nulls every field and the target, so a second call
 * throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleRankHeaderView_ViewBinding<T extends MobileBattleRankHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleRankHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // gun_data_type, sort_view and iv_help are only needed as plain Views, so they are fetched
    // without a type check.
    target.gun_data_type = Utils.findRequiredView(source, R.id.gun_data_type, "field 'gun_data_type'");
    target.gun_type_view = Utils.findRequiredViewAsType(source, R.id.gun_type, "field 'gun_type_view'", FrameLayout.class);
    target.sort_view = Utils.findRequiredView(source, R.id.sort_view, "field 'sort_view'");
    target.tv_gun_type = Utils.findRequiredViewAsType(source, R.id.tv_gun_type, "field 'tv_gun_type'", TextView.class);
    target.tv_gun_data_type = Utils.findRequiredViewAsType(source, R.id.tv_gun_data_type, "field 'tv_gun_data_type'", TextView.class);
    target.iv_help = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gun_data_type = null;
    target.gun_type_view = null;
    target.sort_view = null;
    target.tv_gun_type = null;
    target.tv_gun_data_type = null;
    target.iv_help = null;

    this.target = null;
  }
}
