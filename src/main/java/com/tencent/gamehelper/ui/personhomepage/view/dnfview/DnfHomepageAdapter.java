/*
 * Builds the list item for the DNF tab of a personal home page, reusing the recycled view only
 * when its tag matches this adapter's type. For tab type 23 it makes a DNFPersonTabView when
 * needed and pushes the owner id and role into it. A per-adapter PageState then ensures that
 * loading with a known role and the battle animation each start at most once. The returned view is
 * tagged with the type so the next call can decide whether to reuse it.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.roleinfo.dnf.DNFPersonTabView;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;

public class DnfHomepageAdapter extends BaseHomePageView {
    /**
     * One instance per adapter, so its flags survive across getItemView calls and view recycling.
     */
    private final PageState pageState = new PageState();

    public DnfHomepageAdapter(Context context, Activity activity, int type) {
        super(context, activity, type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int tabType = fragment.getTabPosition(position);
        // a view tagged with another type cannot be reused
        boolean init = true;
        if (convertView != null) {
            Object obj = convertView.getTag(R.id.homepage_convertview);
            if (obj != null && (obj instanceof Integer)) {
                if (((Integer) obj).intValue() != type) {
                    init = false;
                }
            }
        }
        fragment.getRoleCount();
        // Only tab type 23 builds a view; for any other type the recycled view comes back with its
        // tag updated, or null comes back.
        switch (tabType) {
            case 23:
                if (convertView == null || !init) {
                    convertView = new DNFPersonTabView(context, fragment);
                }
                break;
        }
        if (convertView != null) {
            switch (tabType) {
                case 23: {
                    HomePageState state = fragment.getHomePageInfo();
                    if (convertView instanceof DNFPersonTabView) {
                        ((DNFPersonTabView) convertView).updateUserId(state.ownerId);
                    }
                    RoleModel roleModel = fragment.getRoleModel();
                    if (roleModel != null) {
                        if (convertView instanceof DNFPersonTabView) {
                            ((DNFPersonTabView) convertView).updateRole(roleModel);
                        }
                        // The first call with a role whose id is above 0 loads data; the battle
                        // animation sits in the else branch, so it can only start on a later call.
                        if (!pageState.isDataLoaded()) {
                            if (convertView instanceof DNFHomePageView && roleModel.f_roleId > 0) {
                                pageState.setDataLoaded();
                                ((DNFHomePageView) convertView).loadData();
                            }
                        } else if (pageState.canShowBattleAnim()) {
                            if (!roleModel.haveShowBattleAnim && convertView instanceof DNFHomePageView) {
                                pageState.setBattleAnimShown();
                                // The role itself is marked and written back to the fragment, so
                                // the animation is suppressed for this role as well as by this
                                // adapter's flag.
                                roleModel.haveShowBattleAnim = true;
                                fragment.setRoleModel(roleModel);
                                ((DNFHomePageView) convertView).playBattleAnim();
                            }
                        }
                    } else {
                        // With no role no flag is set, so data loads again on every call until a
                        // role arrives.
                        if (convertView instanceof DNFHomePageView) {
                            ((DNFHomePageView) convertView).loadData();
                        }
                    }
                    break;
                }
            }
            convertView.setTag(R.id.homepage_convertview, type);
        }
        return convertView;
    }

    /** Load and battle-animation flags of this page, each set once. */
    private static class PageState {
        private boolean dataLoaded;
        private boolean battleAnimShown;

        boolean isDataLoaded() {
            return dataLoaded;
        }

        void setDataLoaded() {
            dataLoaded = true;
        }

        boolean canShowBattleAnim() {
            return !battleAnimShown;
        }

        void setBattleAnimShown() {
            battleAnimShown = true;
        }
    }
}
