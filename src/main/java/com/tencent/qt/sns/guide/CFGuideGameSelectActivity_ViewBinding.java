/*
 * Builds the view bindings for the guide game-select activity by finding seven views in the source
 * view by resource id and assigning them to the target's fields, each cast to the field's type.
 * The constructor has to run first. unbind then nulls the same fields and drops the target, so a
 * second unbind call throws.
 */
package com.tencent.qt.sns.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CFGuideGameSelectActivity_ViewBinding<T extends CFGuideGameSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CFGuideGameSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and the quoted field name appears in that error.
    target.guideAnimateLayout = Utils.findRequiredViewAsType(source, R.id.guide_animate_layout, "field 'guideAnimateLayout'", CFGuideGameAnimateView.class);
    target.guideSelectGameCf = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cf, "field 'guideSelectGameCf'", RelativeLayout.class);
    target.guideSelectGameCfm = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cfm, "field 'guideSelectGameCfm'", RelativeLayout.class);
    target.guideSelectGameCfw = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cfw, "field 'guideSelectGameCfw'", RelativeLayout.class);
    target.guideOpenAllBtn = Utils.findRequiredViewAsType(source, R.id.guide_open_all_btn, "field 'guideOpenAllBtn'", Button.class);
    target.guidecfbg = Utils.findRequiredViewAsType(source, R.id.guide_select_game_cf_bg, "field 'guidecfbg'", CfGuideGameBgView.class);
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.guide_select_game_layout, "field 'gameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check is what makes a repeated unbind
    // fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideAnimateLayout = null;
    target.guideSelectGameCf = null;
    target.guideSelectGameCfm = null;
    target.guideSelectGameCfw = null;
    target.guideOpenAllBtn = null;
    target.guidecfbg = null;
    target.gameLayout = null;

    this.target = null;
  }
}
