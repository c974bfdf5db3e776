/*
 * Connects the match-detail screen to its layout: the constructor finds seven views by id under
 * the source view and stores each one in a field of the target activity. The typed lookups also
 * check the class of the view they find. unbind sets the same fields to null and then drops the
 * target, so each binding can be unbound only once.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleDetailHeadView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleFlowUserInfoView;

public class MobileBattleFlowDetailActivity_ViewBinding<T extends MobileBattleFlowDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MobileBattleFlowDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when the id is missing from the
    // layout or the found view has a different type.
    target.loadStateTv = Utils.findRequiredViewAsType(source, R.id.load_state, "field 'loadStateTv'", TextView.class);
    target.loadStateContainer = Utils.findRequiredView(source, R.id.load_state_container, "field 'loadStateContainer'");
    target.battleDetailHeadView = Utils.findRequiredViewAsType(source, R.id.battle_flow_result_info, "field 'battleDetailHeadView'", MobileBattleDetailHeadView.class);
    target.battleFlowUserInfoView = Utils.findRequiredViewAsType(source, R.id.user_game_info, "field 'battleFlowUserInfoView'", MobileBattleFlowUserInfoView.class);
    target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
    target.headerAndTabContainerView = Utils.findRequiredView(source, R.id.header_and_tab_container_view, "field 'headerAndTabContainerView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadStateTv = null;
    target.loadStateContainer = null;
    target.battleDetailHeadView = null;
    target.battleFlowUserInfoView = null;
    target.tabTitleContainerView = null;
    target.headerAndTabContainerView = null;
    target.viewPager = null;

    // This must be cleared last: the fields are reached through the local copy of the target.
    this.target = null;
  }
}
