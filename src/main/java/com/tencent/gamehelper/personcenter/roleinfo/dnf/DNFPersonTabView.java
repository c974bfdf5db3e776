/*
 * Builds the DNF person-homepage tab area: a sliding panel holding a tab indicator, a ViewPager
 * and a floating "create moment" button. The constructor inflates and wires the views, registers
 * for homepage events, and then loads the tabs. The pager adapter records every fragment it
 * creates, so role and user-id changes can be pushed to live child fragments. Event registration
 * is renewed on attach and cleared on detach. Handlers that touch views post their work to the
 * main thread.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFBaseChileFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFTabPagerIndicate;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

/**
 * Fields such as eventHelper, homePage, homePageData, pagerAdapter, tabs, momentView and the
 * listeners come from BaseTabHomeView.
 */
public class DNFPersonTabView extends BaseTabHomeView implements View.OnClickListener, ProcListener {

    private static final String TAG = DNFPersonTabView.class.getSimpleName();

    /**
     * selectCurrentTab runs first and creates the views and the adapter; loadTabs runs after it.
     */
    public DNFPersonTabView(@NonNull Context context, HomePageBaseFragment homePage) {
        super(context, homePage);
        selectCurrentTab();
        loadTabs();
    }

    /**
     * Despite its name, this method registers events, inflates the layout and sets up the pager.
     * The adapter is only created when the host is a FragmentActivity and both viewPager and
     * homePage exist. If not, pagerAdapter stays null, and updateRole, updateUserId and the
     * tab-change event do nothing.
     */
    private void selectCurrentTab() {

        eventHelper = new EventRegistry();
        eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
        eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
        eventHelper.register(EventId.ON_GALLERY_TAB_CHANGE, this);
        eventHelper.register(EventId.ON_FRIEND_SWITCH_ROLE, this);
        eventHelper.register(EventId.ON_GET_MAIN_ROLE_INFO, this);

        LayoutInflater.from(getContext()).inflate(R.layout.dnf_tab_personcenter_page, this);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.panel);
        slidingPanel.addPanelSlideListener(panelListener);
        topView = findViewById(R.id.transparentlayer);
        contentView = findViewById(R.id.sliding_layout);
        pageIndicator = (DNFTabPagerIndicate) findViewById(R.id.tab_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        Activity activity = CommonUtils.findHostActivity(this);
        // instanceof already rejects null, so the activity check passes only for a non-null
        // FragmentActivity.
        if (activity != null && activity instanceof FragmentActivity) {
            if (viewPager != null && homePage != null) {
                pagerAdapter = new DNFInternalAdapter(homePage.getFragManager(), tabs);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pageChangeListener);
                pageIndicator.setViewPager(viewPager);
            }
        }
        momentView = findViewById(R.id.moment_create_float1);
        // The moment button works only when viewer and owner are the same user. When homePageData
        // is null, or when viewing someone else, the button is hidden.
        if (homePageData != null && homePageData.viewerId == homePageData.ownerId) {
            momentView.setOnClickListener(this);
        } else {
            momentView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unregisterAll runs before registering again. This stops the registrations made in
        // selectCurrentTab from being doubled on first attach, and it restores them after a detach
        // and re-attach.
        if (eventHelper != null) {
            eventHelper.unregisterAll();
            eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
            eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
            eventHelper.register(EventId.ON_GALLERY_TAB_CHANGE, this);
            eventHelper.register(EventId.ON_FRIEND_SWITCH_ROLE, this);
            eventHelper.register(EventId.ON_GET_MAIN_ROLE_INFO, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        TLog.d(TAG, "onDetachFromWindow");
        if (eventHelper != null) {
            // After detach, no event reaches this view until it is attached again.
            eventHelper.unregisterAll();
        }

    }

    /**
     * 通知子界面，更新角色信息。
     */
    public void updateRole(RoleModel role) {
        // A null role is ignored. Only fragments the adapter has already created are reached, and
        // only those that are DNFBaseChileFragment instances.
        if (role != null) {
            TLog.d(TAG, "update roleid. roleid=" + role.f_roleId);
            if (pagerAdapter != null && pagerAdapter instanceof DNFInternalAdapter) {
                SparseArray<Fragment> array = ((DNFInternalAdapter) pagerAdapter).getFragments();

                // SparseArray.valueAt walks the stored entries by index, in ascending position
                // order, so it skips positions never created.
                for (int i = 0; i < array.size(); i++) {
                    Fragment fragment = array.valueAt(i);
                    if (fragment != null && fragment instanceof DNFBaseChileFragment) {
                        ((DNFBaseChileFragment) fragment).updateRole(role);
                    }
                }
            }
        }
    }


    /**
     * 通知 Tab 更新userid
     */
    public void updateUserId(long userId) {
        // Same fan-out as updateRole, but it has no guard on the id, so any value, including 0, is
        // forwarded.
        TLog.d(TAG, "update userId. userId=" + userId);
        if (pagerAdapter != null && pagerAdapter instanceof DNFInternalAdapter) {
            SparseArray<Fragment> array = ((DNFInternalAdapter) pagerAdapter).getFragments();

            for (int i = 0; i < array.size(); i++) {
                Fragment fragment = array.valueAt(i);
                if (fragment != null && fragment instanceof DNFBaseChileFragment) {
                    ((DNFBaseChileFragment) fragment).setUserId(userId);
                }
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_HOMEPAGE_TAB_DATA_CHANGE:
                if (homePageData != null && pagerAdapter != null) {
                    // The param must be a Long equal to ownerId. For example, ownerId 5 with param
                    // 5L re-checks the tabs; 6L, or an Integer 5, is ignored.
                    if (param instanceof Long && (Long)param == homePageData.ownerId) {
                        checkTabs();
                    }
                }
                break;
            case ON_MOMENT_LIST_STATE:
                // Only the owner's own page reacts to list scrolling, because only there is the
                // moment button visible.
                if (homePageData == null || homePageData.viewerId != homePageData.ownerId) {
                    return;
                }
                if (param != null && param instanceof ContextWrapper) {
                    final ContextWrapper contextWrapper = (ContextWrapper)param;
                    Activity activity = homePage.getActivity();
                    if (activity != null) {
                        LogUtil.logDebug(TAG,"onListScrollStateChange:"+contextWrapper.sourceType);
                        // Only sourceType 1 toggles the button. It is hidden while that list
                        // scrolls (listScroll true) and shown again when scrolling stops.
                        if (contextWrapper.sourceType == 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (momentView != null) {
                                        momentView.setVisibility(contextWrapper.listScroll ? GONE : VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case ON_GALLERY_TAB_CHANGE:
                // Refreshes the current page view on the UI thread. Nothing happens if the
                // fragment is no longer attached to an activity.
                Activity activity = homePage.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCurrentPageView();
                        }
                    });
                }
                break;
            case ON_FRIEND_SWITCH_ROLE:
                // Runs only when viewing a friend's page, and only if the host is a
                // HomePageFragmentV2. It then re-runs the anchored-panel handling on the main
                // thread.
                if (homePageData != null && homePageData.ownerId != homePageData.viewerId && homePage != null && homePage instanceof HomePageFragmentV2) {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            homePage.onPanelAnchored();
                        }

                    });
                }
                break;
            case ON_GET_MAIN_ROLE_INFO:
                RoleModel roleModel = null;
                // Any exception from getRoleModel is swallowed. The role stays null and no
                // fragment is updated.
                try {
                    roleModel = homePage.getRoleModel();
                } catch (Exception e) {
                }
                if (roleModel != null) {
                    final RoleModel roleModel2 = roleModel;
                    // updateRole is posted to the main thread because it touches fragments.
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (roleModel2 != null) {
                                updateRole(roleModel2);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected BaseContentFragment getTabFragment(PageTab.TabType tabType) {
        // Only the ROLE tab builds a fragment here. Every other tab type returns null.
        Fragment fragment = null;
        if (tabType == PageTab.TabType.ROLE)  {
            fragment = (BaseContentFragment)new DNFPersonRoleInfoFragment();
            Bundle bundle = new Bundle();
            // The role fragment receives the viewer's id as "dnf_my_user_id" and the page owner's
            // id as "dnf_user_id".
            bundle.putLong("dnf_my_user_id", homePageData.viewerId);
            long friendUserId =  homePageData.ownerId;
            // The fallback applies only when ownerId is not positive. Example: ownerId 0 and
            // realUserId 42 give dnf_user_id 42; if both are 0 or less, ownerId is passed
            // unchanged.
            if (friendUserId <= 0 && homePageData.realUserId > 0) {
                friendUserId = homePageData.realUserId;
            }
            bundle.putLong("dnf_user_id", friendUserId);

            if (homePage != null) {
                RoleModel roleModel =  homePage.getRoleModel();
                // The role card JSON, job and role id are added only when homePage and its role
                // model exist. Otherwise the fragment gets the user ids alone.
                if (roleModel != null ) {
                    bundle.putString("dnf_role_data", roleModel.roleCardJSon);
                    bundle.putString("dnf_role_job", roleModel.f_roleJob);
                    bundle.putLong("dnf_role_id", roleModel.f_roleId);
                }
            }

            ((BaseContentFragment) fragment).setArguments(bundle);
        }
        return (BaseContentFragment)fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.moment_create_float1) {
            openSubmitMoment();
        }
    }

    /**
     * Records each fragment returned by getItem under its position, so updateRole and updateUserId
     * can reach the live fragments. A second getItem for the same position replaces the entry.
     * Entries are never removed.
     */
    protected class DNFInternalAdapter extends InternalAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<>();

        public DNFInternalAdapter(FragmentManager fm, List<PageTab> list) {
            super(fm, list);
        }

        public SparseArray<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = super.getItem(position);
            fragments.put(position, fragment);
            return fragment;
        }

    }
}
