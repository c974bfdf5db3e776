/*
 * Finds the four child views of a CFGuideGameLayout by id, assigns them to its fields, and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view helper, with a field
 * description for its error message.
 */
package com.tencent.qt.sns.guide;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CFGuideGameLayout_ViewBinding<T extends CFGuideGameLayout> implements Unbinder {
  protected T target;

  @UiThread
  public CFGuideGameLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.guideSelectGameCfIcon = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cf_icon, "field 'guideSelectGameCfIcon'", ImageView.class);
    target.guideSelectGameCfBg = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cf_bg, "field 'guideSelectGameCfBg'", CfGuideGameBgView.class);
    target.cfGuideSelectGameAddIconView = Utils.findRequiredViewAsType(source, R.id.cf_guide_select_game_add_icon_view, "field 'cfGuideSelectGameAddIconView'", TextView.class);
    target.guideSelectGameCf = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cf, "field 'guideSelectGameCf'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideSelectGameCfIcon = null;
    target.guideSelectGameCfBg = null;
    target.cfGuideSelectGameAddIconView = null;
    target.guideSelectGameCf = null;

    // Dropping target makes any further unbind fail fast instead of touching a released layout.
    this.target = null;
  }
}
