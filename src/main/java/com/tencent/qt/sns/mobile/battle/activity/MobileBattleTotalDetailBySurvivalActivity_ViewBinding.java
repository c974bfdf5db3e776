/*
 * Binds the tab strip, the view pager and the header container of a
 * MobileBattleTotalDetailBySurvivalActivity by resource id, and nulls them in unbind. The first
 * two views are type-checked; the container is bound as a plain View.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

public class MobileBattleTotalDetailBySurvivalActivity_ViewBinding<T extends MobileBattleTotalDetailBySurvivalActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MobileBattleTotalDetailBySurvivalActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Throws when the id is missing or the view has a different type, and the quoted field
		// name appears in that error.
		target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
		target.tabContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'tabContentViewPager'", FloatingHeaderTargetViewPager.class);
		target.headerAndTabContainerView = Utils.findRequiredView(source, R.id.header_and_tab_container_view, "field 'headerAndTabContainerView'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tabTitleContainerView = null;
		target.tabContentViewPager = null;
		target.headerAndTabContainerView = null;

		// Clearing the target means this binder no longer holds the activity.
		this.target = null;
	}
}
