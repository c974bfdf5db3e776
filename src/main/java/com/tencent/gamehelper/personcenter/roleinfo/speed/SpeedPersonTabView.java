/*
 * Supplies the fragment behind one tab of a person page. Only the ROLE tab type gets a
 * SpeedRoleInfoFragment, built with the current game id and this view's tag as the tab position;
 * every other type gets null. The fragment is kept so that selectCurrentTab can ask it to redraw
 * later.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.gamehelper.personcenter.CommonPersonTabView;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;

public class SpeedPersonTabView extends CommonPersonTabView {

    private SpeedRoleInfoFragment roleInfoFragment;

    public SpeedPersonTabView(@NonNull Context context, HomePageBaseFragment baseFragment) {
        super(context, baseFragment);
    }

    /**
     * Does nothing until getTabFragment has built the role fragment. After that, each call stops
     * its refresh spinner and redraws its list.
     */
    public void selectCurrentTab() {
        if (roleInfoFragment != null) {
            roleInfoFragment.initViews();
        }
    }

    @Override
    protected BaseContentFragment getTabFragment(PageTab.TabType tabType) {
        BaseContentFragment fragment = null;
        if (tabType == PageTab.TabType.ROLE) {
            roleInfoFragment = new SpeedRoleInfoFragment();
            Bundle bundle = new Bundle();
            // getTag() must hold an Integer, because the cast and unboxing below throw on any
            // other value or on null.
            bundle.putInt("speed_game_id", AccountManageActivity2.currentGameId);
            // 职业tab 在第几个位置
            bundle.putInt("speed_role_tab_position", (Integer) getTag());
            roleInfoFragment.setArguments(bundle);
            fragment = roleInfoFragment;
        }
        return fragment;
    }
}
