/*
 * Connects MyWareHouseActivity's four @BindView fields to views in an inflated layout, and unbind
 * clears them again.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.uicomponent.FixCrashViewPager;

public class MyWareHouseActivity_ViewBinding<T extends MyWareHouseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyWareHouseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the view by id inside source and checks its type; ButterKnife throws
        // if the view is missing or has a different class.
        target.user_game_info_view = Utils.findRequiredViewAsType(source, R.id.user_game_info_view, "field 'user_game_info_view'", MyUserGameInfoView.class);
        target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
        target.tabContentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'tabContentViewPager'", FixCrashViewPager.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        // Makes repeated unbind calls harmless, since target is set to null after the first one.
        if (target == null) {
            return;
        }
        target.user_game_info_view = null;
        target.tabTitleContainerView = null;
        target.tabContentViewPager = null;
        target.mEmptyView = null;
        target = null;
    }
}
