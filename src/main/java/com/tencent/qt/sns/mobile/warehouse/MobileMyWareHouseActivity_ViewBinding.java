/*
 * Binds MobileMyWareHouseActivity's six view fields to their views by ID and clears them again.
 * The constructor looks up each view in source through ButterKnife's Utils, which fails when a
 * required view is absent or, for the typed lookups, of a different class. unbind nulls the same
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

public class MobileMyWareHouseActivity_ViewBinding<T extends MobileMyWareHouseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MobileMyWareHouseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.pb_update_progress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'pb_update_progress'", ImageView.class);
        target.iv_battle_head_bkg = Utils.findRequiredViewAsType(source, R.id.iv_battle_head_bkg, "field 'iv_battle_head_bkg'", ImageView.class);
        target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
        // These two fields are declared as plain View, so their lookups check only that the view
        // exists, not its class.
        target.headerAndTabContainerView = Utils.findRequiredView(source, R.id.header_and_tab_container_view, "field 'headerAndTabContainerView'");
        target.warehouse_container_view = Utils.findRequiredView(source, R.id.warehouse_container_view, "field 'warehouse_container_view'");
        target.tabContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'tabContentViewPager'", FloatingHeaderTargetViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pb_update_progress = null;
        target.iv_battle_head_bkg = null;
        target.tabTitleContainerView = null;
        target.headerAndTabContainerView = null;
        target.warehouse_container_view = null;
        target.tabContentViewPager = null;

        this.target = null;
    }
}
