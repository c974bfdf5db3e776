/*
 * Hosts the tab content of a DNF person homepage: it turns a list of PageTab entries into at most
 * three child fragments, labels the tab strip to match and makes the view pager's adapter reload.
 * refreshTabs reads the page state from homePageFragment, drops out for blacklisted owners or
 * empty tab lists, copies the tabs into tabList and hands them to updateTabs, which rebuilds on
 * the main thread. pullToRefresh walks the same fragments list and calls each fragment kind's own
 * refresh hook. As a ProcListener it reacts to tab data changes for this owner and to friend role
 * switches, and every registration on eventRegistry is removed when the view leaves the window.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.roleinfo.dnf.DNFPersonRoleInfoFragment;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.wg.viewpager.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DNFHomePageView extends FrameLayout implements ProcListener {

    private static final String TAG = "loguser|" + DNFHomePageView.class.getSimpleName();

    /**
     * Supplies the owner and viewer ids used when building fragments and when filtering events; it
     * is a separate object from the state returned by homePageFragment.getHomePageInfo(), which
     * refreshTabs reads.
     */
    protected HomePageState homePageState;
    private DNFCommonTabView tabView;
    /**
     * Rebuilt in place by rebuildFragments and read by pullToRefresh, both on the main thread;
     * entries can be null when createTabFragment cannot build a fragment for a tab.
     */
    private List<BaseContentFragment> fragments;
    private WrapContentViewPager viewPager;
    private HomePageBaseFragment homePageFragment;
    private EventRegistry eventRegistry;
    /**
     * Holds the tabs last passed to updateTabs; it is cleared and refilled rather than replaced,
     * so the same list object is kept.
     */
    private List<PageTab> tabList;

    protected DNFHomePageView() {
        super(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded because nothing in this class assigns the registry, so a detach can happen
        // without one.
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
    }

    public void updateTabs(final List<PageTab> tabs) {
        // Posted so the fragment list, the tab strip and the adapter all change on the main
        // thread; the runnable reads tabs when it runs, not when it is posted.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                rebuildFragments(tabs);
                if (tabView != null) {
                    tabView.hideAllTabs();
                    // Labels are set by position after hiding all tabs, and a null entry is
                    // skipped, so its index gets no text.
                    for (int i = 0, len = tabs.size(); i < len; i++) {
                        PageTab tab = tabs.get(i);
                        if (tab == null) {
                            continue;
                        }
                        tabView.setTabText(i, tab.name);
                    }
                    // Reselecting the current index makes the strip show the selection again after
                    // its labels were reset.
                    tabView.selectTab(tabView.getSelectedIndex());
                }
                // Without this the pager keeps showing the fragments from before the rebuild.
                viewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新tabs
     */
    protected void refreshTabs() {
        HomePageState pageInfo = homePageFragment.getHomePageInfo();
        if (pageInfo == null) {
            return;
        }
        AppContact contact = AppContactManager.getInstance().getAppContact(pageInfo.ownerId);
        if (contact != null) {
            // The contact's stored f_toTab, when a contact exists, overrides the tab type in the
            // page state.
            pageInfo.tabType = PageTab.TabType.get(contact.f_toTab);
        }

        //显示到黑名单不处理
        if (pageInfo.ownerId > 0 && contact != null && contact.f_isBlack == 1) {
            return;
        }
        if (pageInfo.tabs == null || pageInfo.tabs.size() <= 0) {
            return;
        }
        List<Integer> originalTypes = new ArrayList<>(0);
        List<Integer> types = new ArrayList<>(0);
        tabList.clear();
        // Because updateTabs posts its work, the tabs it lays out are whatever tabList holds when
        // the runnable runs.
        tabList.addAll(pageInfo.tabs);
        updateTabs(tabList);
    }

    public void loadData() {
        refreshTabs();
    }

    /** The child fragments play their battle number animation when their data arrives again. */
    public void playBattleAnim() {
        pullToRefresh();
    }

    /**
     * 刷新 下拉
     */
    public void pullToRefresh() {
        TLog.f(TAG, "pullToRefresh...");
        // Each fragment is matched by type, so a role card refreshes, a moment list treats the
        // refresh as a tab switch and a works list reloads; null entries are skipped.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, len = fragments.size(); i < len; i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && (fragment instanceof DNFBaseChileFragment)) {
                        ((DNFBaseChileFragment) fragment).refresh();
                    }
                    if (fragment != null && (fragment instanceof MomentBaseFragment)) {
                        ((MomentBaseFragment) fragment).onTabSwitched();
                    }
                    if(fragment != null && (fragment instanceof InformationFragment)) {
                        ((InformationFragment)fragment).onRefresh();
                    }
                }
            }
        });
    }

    private void rebuildFragments(List<PageTab> tabs) {
        // A null list leaves the current fragments untouched, while an empty list shows just the
        // role info page.
        if (tabs == null) {
            return;
        }
        if (CollectionUtils.isEmpty(tabs)) {
            fragments.clear();
            fragments.add(new DNFPersonRoleInfoFragment());
        } else {
            fragments.clear();
            int max = 3;
            // Only the first three tabs get fragments: with 5 tabs, indices 0 to 2 are built; with
            // 2 tabs, both are. A null result from createTabFragment is still added, keeping
            // positions aligned with the tabs.
            for (int i = 0, len = Math.min(tabs.size(), max); i < len; i++) {
                if (tabs.size() - 1 < i) {
                    continue;
                }
                fragments.add(createTabFragment(tabs.get(i)));
            }
        }
    }

    private MomentBaseFragment createMomentFragment(PageTab tab) {
        if (tab == null) {
            return null;
        }
        MomentBaseFragment fragment;
        ContextWrapper con = new ContextWrapper();
        // Stays 0 when there is no page state, so the page counts as the user's own only if the
        // logged-in user id is also 0.
        long currentUserId = 0;
        if (homePageState != null) {
            currentUserId = homePageState.ownerId;
        }
        int essenceShow = 0;
        if (tab.params != null) {
            essenceShow = tab.params.optInt("essence", 0);
        }
        String title_main = "";
        String main_name = "";
        String title_sup = "";
        String sup_name = "";
        JSONArray titles = null;
        if (tab.params != null) {
            titles = tab.params.optJSONArray("title");
        }
        // The "title" array holds two pairs: [["A","B"],["C","D"]] gives title_main A, title_sup
        // B, main_name C and sup_name D; a missing pair or index leaves the value empty.
        if (titles != null) {
            JSONArray main_info = titles.optJSONArray(0);
            JSONArray sup_info = titles.optJSONArray(1);
            if (main_info != null) {
                title_main = main_info.optString(0);
                title_sup = main_info.optString(1);
            }
            if (sup_info != null) {
                main_name = sup_info.optString(0);
                sup_name = sup_info.optString(1);
            }
        }
        long userId = AccountMgr.getInstance().getMyselfUserId();
        // On the user's own page, momentType 1 shows the user's own moments, and params momentType
        // 1 switches to type 5 with a friend moment list; essence labels appear only for type 1.
        if (currentUserId == userId) {
            int momentType = 1;
            if (tab.params != null && tab.params.optInt("momentType") == 1) {
                momentType = 5;
            }
            con.init(currentUserId, 0, momentType);
            if(momentType == 1) {
                fragment = new MineMomentFragment();
            } else {
                fragment = new FriendMomentFragment();
            }
            fragment.setParams(con);
            fragment.setListType(0);
            if(essenceShow == 1 && momentType == 1) {
                fragment.setTabLabels(true, main_name, title_main, title_sup, sup_name);
            }
        } else {
            // Someone else's page always uses type 2 and a contact moment list, and shows essence
            // labels whenever the essence flag is 1.
            con.init(currentUserId, 0, 2);
            fragment = new ContactMomentFragment();
            fragment.setParams(con);
            fragment.setListType(0);
            if(essenceShow == 1) {
                fragment.setTabLabels(true, main_name, title_main, title_sup, sup_name);
            }
        }
        fragment.setHideHeaderView(true);
        return fragment;
    }

    private BaseContentFragment createTabFragment(PageTab tab) {
        BaseContentFragment fragment = null;
        if (tab == null) {
            return fragment;
        }
        // Maps the tab's type through PageTab.TabType.get and builds the matching fragment; an
        // unknown type is logged and returns null, as does a null tab.
        switch (PageTab.TabType.get(tab.type)) {
            case "honor":
                fragment = new DNFSimpleAchieveChileFragment();
                break;
            case "achieve":
                fragment = new DNFAchieveChileFragment();
                break;
            case "role":
                fragment = new DNFPersonRoleInfoFragment();
                Bundle roleArgs = new Bundle();
                // The role page gets the viewer and owner ids, plus the role card JSON, job and
                // role id when the host fragment has a RoleModel.
                roleArgs.putLong("dnf_my_user_id", homePageState.viewerId);
                roleArgs.putLong("dnf_user_id", homePageState.ownerId);
                if (homePageFragment != null) {
                    RoleModel roleModel = homePageFragment.getRoleModel();
                    if (roleModel != null) {
                        roleArgs.putString("dnf_role_data", roleModel.roleCardJSon);
                        roleArgs.putString("dnf_role_job", roleModel.f_roleJob);
                        roleArgs.putLong("dnf_role_id", roleModel.f_roleId);
                    }
                }
                fragment.setArguments(roleArgs);
                break;
            case "fight":
                fragment = new DNFCombatChileFragment();
                break;
            case "money":
                fragment = new DNFPropertyChileFragment();
                break;
            case "moment":
                fragment = createMomentFragment(tab);
                break;
            case "works":
                fragment = new InformationFragment();
                if (homePageState != null) {
                    // The works channel is keyed by the owner id, with gameId taken from the page
                    // state's pageSize; without page state the fragment gets no arguments.
                    Channel channel = new Channel();
                    channel.gameId = homePageState.pageSize;
                    channel.channelName = "作品";
                    channel.channelId = homePageState.ownerId;
                    channel.type = "text";
                    channel.cache = true;
                    channel.buttonType = 5;
                    Bundle args = new Bundle();
                    args.putSerializable("channel", channel);
                    InformationFragment informationFragment = (InformationFragment) fragment;
                    informationFragment.setBottomPadding(0);
                    fragment.setArguments(args);
                }
                break;
            default:
                TLog.e(TAG, "id is wrong");
                break;
        }
        return fragment;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
        case ON_HOMEPAGE_TAB_DATA_CHANGE: {
            // Only tab changes for the owner of this page trigger a refresh, and the parameter
            // must be a Long.
            if (this.homePageState != null && param instanceof Long && ((Long) param).longValue() == this.homePageState.ownerId) {
                refreshTabs();
            }
        }
            break;

        case ON_FRIEND_SWITCH_ROLE: {
            // Applies only when viewing someone else's page inside a HomePageFragmentV2;
            // onPanelAnchored is then run on the main thread.
            if (homePageState != null && homePageState.ownerId != homePageState.viewerId && homePageFragment != null && homePageFragment instanceof HomePageFragmentV2) {
                MainThreadHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        homePageFragment.onPanelAnchored();
                    }
                });
            }
        }
            break;

        default:
            break;
        }
    }
}
