/*
 * Binds five views of a MobileBattleTotalDetailActivity from a source view into that activity's
 * fields, and clears them again in unbind. The constructor looks up each view by resource id and
 * checks the type of four of them. unbind may run only once after construction, because a second
 * call throws.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleArmyInfoView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleHeaderView;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

public class MobileBattleTotalDetailActivity_ViewBinding<T extends MobileBattleTotalDetailActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MobileBattleTotalDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is not found or the view has another type; the
		// quoted text names the field in that error.
		target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
		target.tabContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'tabContentViewPager'", FloatingHeaderTargetViewPager.class);
		target.mobileBattleArmyInfoView = Utils.findRequiredViewAsType(source, R.id.moible_army_info_view, "field 'mobileBattleArmyInfoView'", MobileBattleArmyInfoView.class);
		target.mobileBattleHeaderView = Utils.findRequiredViewAsType(source, R.id.battle_head_view, "field 'mobileBattleHeaderView'", MobileBattleHeaderView.class);
		// Plain findRequiredView is used here without a type check, because the field is declared
		// as a plain View.
		target.headerAndTabContainerView = Utils.findRequiredView(source, R.id.header_and_tab_container_view, "field 'headerAndTabContainerView'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// After the first unbind the target is null, so a repeated call fails here instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tabTitleContainerView = null;
		target.tabContentViewPager = null;
		target.mobileBattleArmyInfoView = null;
		target.mobileBattleHeaderView = null;
		target.headerAndTabContainerView = null;

		// Dropping the target means this binder no longer holds the activity.
		this.target = null;
	}
}
