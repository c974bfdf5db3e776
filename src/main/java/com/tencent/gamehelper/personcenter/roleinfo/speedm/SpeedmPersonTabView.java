/*
 * Person-page tab container that supplies a SpeedmRoleInfoFragment for the ROLE tab and no
 * fragment for any other type. Scrolling is turned on both when the ROLE fragment is created and
 * when the ROLE tab is selected.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.gamehelper.personcenter.CommonPersonTabView;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;

public class SpeedmPersonTabView extends CommonPersonTabView {

    /**
     * Holds the last fragment created; each ROLE request replaces it with a new one.
     */
    private SpeedmRoleInfoFragment roleInfoFragment;

    public SpeedmPersonTabView(@NonNull Context context, HomePageBaseFragment fragment) {
        super(context, fragment);
    }

    @Override
    protected BaseContentFragment getTabFragment(PageTab.TabType type) {
        BaseContentFragment tabFragment = null;
        if (type == PageTab.TabType.ROLE){
            roleInfoFragment = new SpeedmRoleInfoFragment();
            // An empty Bundle is set so the fragment's arguments are non-null.
            Bundle arg = new Bundle();
            roleInfoFragment.setArguments(arg);
            setScrollable(true);
            tabFragment = roleInfoFragment;
        }

        return tabFragment;
    }

    @Override
    protected void onTabChanged(int position, PageTab tabInfo) {
        // The parent runs first, and scrolling is turned on afterwards for the ROLE tab.
        super.onTabChanged(position, tabInfo);

        if (tabInfo != null && tabInfo.type == PageTab.TabType.ROLE){
            setScrollable(true);
        }
    }
}
