/*
 * Base for home page content fragments. It holds the page's HomePageState, which initHomePageInfo
 * builds in onViewCreated from the host activity's Intent, the fragment arguments, the role cache
 * and the signed-in account; it then classifies the page as own, friend, blacklisted, stranger or
 * vest role. Role, card and tab calls go to dataHolder and page info calls go to infoController,
 * and those forwarding methods check the target for null and return empty defaults instead. A
 * fragment can be linked to a parent page, and dispatchData and onRoleSelected reach the child
 * before the fragment's own holder. Most other members are empty hooks or zero and null defaults
 * for subclasses to override.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.ui.personhomepage.streak.WinStreakAnimator;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageFilter;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.entity.TabInfo;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.presenter.HomePageInfoControllerImpl;
import com.tencent.gamehelper.ui.personhomepage.view.commonview.BaseRoleCardFragment;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.skin.SkinEngine;
import com.tencent.skin.SkinThemeResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人主页Fragment基础类
 */
public abstract class HomePageBaseFragment extends BaseContentFragment implements View.OnClickListener, HomePageActivity.BackPressHandler {
    /**
     * 个人主页类型
     * MYSELF 自己的主页
     * APPFRIEND 好友的主页
     * STRANGER 陌生人的主页
     */
    public enum HomePageType {MYSELF, APPFRIEND, BLACKLIST, STRANGER, VESTROLE}

    /**
     * Created in initHomePageInfo; until then getHomePageInfo hands out a fresh empty
     * HomePageState instead of null.
     */
    protected BaseHomePagePresenter infoController;

    /**
     * 个人主页基础信息
     */
    protected HomePageState homePageInfo;

    /**
     * All the role, card and tab methods below check this for null first and then return an empty
     * list, 0, "", null or a new PageStats.
     */
    protected BaseRoleTab dataHolder;
    protected TabInfo tabInfo;

    protected ClipImagePicker clipImageHolder;

    /**
     * Starts true and is read here only through isInteractable.
     */
    protected boolean interactable = true;

    /**
     * Set only by loadIntentArgs, and only in the same step that fills sequence and lastUpdate
     * from the "roleId" string.
     */
    boolean isVestRole;                   // 是否是马甲大区

    /**
     * Linked in both directions by setParentFragment; a parent keeps only one child, so linking a
     * second fragment replaces the first.
     */
    private HomePageBaseFragment parentFragment, childFragment;

    /**
     * Taken from the host Intent in onCreate; getGameId does not read it but asks the current
     * account instead.
     */
    protected int gameId;

    public BaseRoleTab getDataHolder() {
        return dataHolder;
    }

    private boolean hasParent = false;
    /** Battle type picked in the battle list title; null until one is picked. */
    private PageFilter battleTypeFilter;

    /**
     * The parent must be non-null, because this fragment is registered on it as its child right
     * away.
     */
    public void setParentFragment(HomePageBaseFragment parent) {
        parentFragment = parent;
        hasParent = true;
        parentFragment.setChildFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        gameId = intent.getIntExtra("gameId", 0);
    }

    public HomePageBaseFragment getParentHomePage() {
        return parentFragment;
    }

    /**
     * The home page this fragment is a tab of; null for a fragment shown on its own.
     */
    public HomePageBaseFragment getHostFragment() {
        return parentFragment;
    }

    public boolean hasParentFragment() {
        return hasParent;
    }

    public void setChildFragment(HomePageBaseFragment fragment) {
        childFragment = fragment;
    }

    public HomePageBaseFragment getChildFragment() {
        return childFragment;
    }

    /**
     * 创建个人主页
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        applySkin();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void applySkin() {
        // The theme follows the current account's game from getGameId, not the gameId field read
        // from the Intent.
        int resId = SkinThemeResolver.getThemeId(getGameId());
        SkinEngine.getInstance().applyTheme(getActivity(), resId);
    }

    protected int getGameId() {
        // Stays 0 when the account has no current game info.
        int gameId = 0;
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        return gameId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Page state is built once the view exists, and the type, scene and title methods all read
        // the homePageInfo it sets.
        initHomePageInfo();
    }

    /**
     * Fills only gaps left by the long extras: ownerId is taken from the "userId" string only
     * while it is still 0, and roleId, when positive, sets sequence, lastUpdate and isVestRole
     * only while lastUpdate is 0. For example, with no TO_USER_ID and "userId" "123", ownerId
     * becomes 123. Boolean.parseBoolean gives true only for "true" in any case, so the default "0"
     * gives false.
     */
    protected void loadIntentArgs() {
        try {
            Intent intent = getActivity().getIntent();
            String userIdJson = IntentUtils.getStringOrDefault(intent, "userId", "0");
            long userId = NumberUtils.parseLong(userIdJson);

            String roleIdJson = IntentUtils.getStringOrDefault(intent, "roleId", "0");
            long roleId = NumberUtils.parseLong(roleIdJson);

            String vestRoleJson = IntentUtils.getStringOrDefault(intent, "VEST_ROLE", "0");
            boolean vestRole = Boolean.parseBoolean(vestRoleJson);

            if (homePageInfo != null) {
                if (homePageInfo.ownerId == 0) {
                    homePageInfo.ownerId = userId;
                }

                if (roleId > 0 && homePageInfo.lastUpdate == 0) {
                    homePageInfo.lastUpdate = roleId;
                    homePageInfo.sequence = roleId;
                    isVestRole = vestRole;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initHomePageInfo() {
        // A new controller and a new state object come with every call, so running this again
        // drops the earlier state.
        infoController = new HomePageInfoControllerImpl(this);
        homePageInfo = infoController.getHomePageInfo();
        LogUtil.logDebug("HomePageBaseFragment", "HomePageInfo:" + homePageInfo);

        // 获取Fragment参数
        Bundle args = getArguments();
        if (args != null) {
            boolean fromSlidingPanel = args.getBoolean("is_enter_from_bottom", false);
            // Stored in isEmpty, which shouldShowRoleCard reads later.
            homePageInfo.isEmpty = fromSlidingPanel;
        }

        // 个人主页和参数信息
        Intent intent = getActivity().getIntent();
        boolean fromIntent = intent.getBooleanExtra("VEST_ROLE", false);
        long ownId = intent.getLongExtra("TO_USER_ID", 0);
        long sequence = intent.getLongExtra("roleId", 0);
        String tabType = intent.getStringExtra("PERSONAL_HOMEPAGE_TO_TAB");
        // These long extras overwrite the state unconditionally, and loadIntentArgs then fills
        // only the fields left at 0.
        homePageInfo.ownerId = ownId;
        homePageInfo.sequence = sequence;
        homePageInfo.lastUpdate = sequence;
        homePageInfo.tabType = PageTab.TabType.get(tabType);

        // fragment的动态参数
        loadIntentArgs();

        Role role = RoleManager.getInstance().getRoleByRoleId(homePageInfo.sequence);
        if (role != null) {
            // Each time loadState changes, its previous value is first copied into errorCode;
            // loadState becomes the cached role's f_accountType, or 0 when the role is unknown.
            homePageInfo.errorCode = homePageInfo.loadState;
            homePageInfo.loadState = role.f_accountType;
        } else {
            homePageInfo.errorCode = homePageInfo.loadState;
            homePageInfo.loadState = 0;
        }

        String userId;
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (accountInfo != null) {
            userId = accountInfo.userId;
        } else {
            userId = "";
        }

        // viewerId changes only when the platform account has a non-empty userId; otherwise it
        // keeps the value it already had.
        if (!TextUtils.isEmpty(userId)) {
            homePageInfo.viewerId = JsonUtil.toLong(userId);
        }

        // 如果发起者ID为0，且非马甲大区，认为用户看的是自己,取当前角色的accountType判断角色类型
        if (homePageInfo.ownerId == 0 && !fromIntent) {
            homePageInfo.ownerId = homePageInfo.viewerId;
            Role currentRole = AccountMgr.getInstance().getCurrentRole();
            if (currentRole != null) {
                homePageInfo.errorCode = homePageInfo.loadState;
                homePageInfo.loadState = currentRole.f_accountType;
            }
        }

        // Both run after ownerId and viewerId are final, because the type comparison depends on
        // them.
        resolveScene();
        resolveHomePageType(fromIntent);

        // The "isCommonGuest" extra is stored as isVerified.
        homePageInfo.isVerified = intent.getBooleanExtra("isCommonGuest", false);
        if (homePageInfo.pageType == HomePageType.MYSELF) {
            EventReporter.reportUserEvent21500();
        } else if (homePageInfo.pageType == HomePageType.STRANGER) {
            EventReporter.reportTaUser21600(homePageInfo.ownerId + "");
        }
    }

    /**
     * Checks in fixed order: a vest role launch wins even when ownerId equals viewerId, then own
     * page, then friend, then blacklist, so a user who is both friend and blacklisted counts as
     * APPFRIEND. Both relationship lookups run up front, even when the result is decided without
     * them.
     */
    public void resolveHomePageType(boolean fromIntent) {
        boolean isAppFriend = AppFriendShipManager.getInstance().isAppFriend(homePageInfo.ownerId, homePageInfo.viewerId);
        boolean isBlackList = AppFriendShipManager.getInstance().isAppBlacklist(homePageInfo.ownerId, homePageInfo.viewerId);
        if (fromIntent) {
            homePageInfo.pageType = HomePageType.VESTROLE;
        } else if (homePageInfo.ownerId == homePageInfo.viewerId) {
            homePageInfo.pageType = HomePageType.MYSELF;
        } else if (isAppFriend) {
            homePageInfo.pageType = HomePageType.APPFRIEND;
        } else if (isBlackList) {
            homePageInfo.pageType = HomePageType.BLACKLIST;
        } else {
            homePageInfo.pageType = HomePageType.STRANGER;
        }
    }

    public void resolveScene() {
        Intent intent = getActivity().getIntent();
        // The scene is stored in pageCount; scene 1 becomes 0 only when HostConfig.gameId is
        // positive, so with HostConfig.gameId 0 a scene of 1 is kept.
        int scene = intent.getIntExtra("scene", 0);
        if (scene == 1 && HostConfig.gameId > 0) {
            scene = 0;
        }
        homePageInfo.pageCount = scene;
    }

    public boolean isInteractable() {
        return interactable;
    }

    public void resolveNickname() {
        // For the listed pageSize values the title is "游客" on a vest role page and otherwise the
        // owner's contact nickname, left unchanged when there is no contact; for any other
        // pageSize it comes from the MainTabManager function's name, again only when one is found.
        if (homePageInfo.pageSize == 20001 || homePageInfo.pageSize == 10034 ||
                homePageInfo.pageSize == 20004 || homePageInfo.pageSize == 20005 ||
                homePageInfo.pageSize == 10035 || homePageInfo.pageSize == 20006 ||
                homePageInfo.pageSize == 10014 || homePageInfo.pageSize == 10036 ||
                homePageInfo.pageSize == 1001 || homePageInfo.pageSize == 10013) {
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                homePageInfo.title = "游客";
            } else {
                AppContact contact = AppContactManager.getInstance().getAppContact(homePageInfo.ownerId);
                if (contact != null) {
                    homePageInfo.title = contact.f_nickname;
                }
            }
        } else {
            HomePageFunction bottomTabItem = MainTabManager.getInstance().getFunction(homePageInfo.pageIndex, pageIndex);
            if (bottomTabItem != null) {
                homePageInfo.title = bottomTabItem.name;
            }
        }
    }

    public void onDataRefresh() {

    }

    public void onRefreshFinished(boolean hasData, boolean hasTopLine) {

    }

    public void onMomentUpdated(LinkForm otherinfo) {

    }

    public boolean hasMoreData() {
        return false;
    }

    public void onLoadMore() {

    }

    /**
     * 获取该游戏下所有角色列表
     */

    public List<Role> getRoleList() {
        // Without a holder a new empty list is returned on each call, never null.
        return dataHolder == null ? new ArrayList<Role>() : dataHolder.getRoles();
    }

    /**
     * Keeps the holder's order; the size of the full list is only a capacity hint.
     */
    public List<Role> getRolesByAccountType(int accountType) {
        List<Role> roleList = getRoleList();
        List<Role> roles = new ArrayList<>(roleList.size());
        for (Role role : roleList) {
            if (role.f_accountType == accountType) {
                roles.add(role);
            }
        }
        return roles;
    }

    /**
     * 多角色滑动列表playerRole
     */
    public void setRoleModel(RoleModel playerRole) {
        if (dataHolder != null) {
            dataHolder.setRoleModel(playerRole);
        }
    }

    public RoleModel getRoleModel() {
        return dataHolder == null ? null : dataHolder.getRoleModel();
    }

    public String getSelectedRoleKey() {
        return dataHolder == null ? "" : dataHolder.getSelectedRoleKey();
    }

    public int getRoleCount() {
        return dataHolder == null ? 0 : dataHolder.getRoleCount();
    }


    public PageStats getPageStats() {
        return dataHolder == null ? new PageStats() : dataHolder.getPageStats();
    }

    public boolean hasRoleData() {
        return dataHolder == null ? false : dataHolder.hasRoleData();
    }

    public void refreshRoles() {
        if (dataHolder != null) {
            dataHolder.refreshRoles();
        }
    }

    public PageFilter getBattleTypeFilter() {
        return battleTypeFilter;
    }

    public void setBattleTypeFilter(PageFilter filter) {
        battleTypeFilter = filter;
    }

    /** The streak counts all recent battles, so it is shown only while no battle type is picked. */
    public boolean isShowWinStreak() {
        // An index of 0 or below also counts as no type picked: index 0 shows the streak, index 2
        // hides it.
        return battleTypeFilter == null || battleTypeFilter.index <= 0;
    }

    /** The battles come with the selected role's card, so the card is requested again. */
    public void refreshBattleList() {
        if (dataHolder != null) {
            dataHolder.refreshRoleCard();
        }
    }

    public void onRoleChanged(long roleId) {
        if (dataHolder != null) {
            dataHolder.onRoleChanged(roleId);
        }
    }

    /**
     * The data reaches the child first, which passes it on to its own child, and then this
     * fragment's holder.
     */
    public void dispatchData(Object data) {
        if (getChildFragment() != null) {
            getChildFragment().dispatchData(data);
        }

        if (dataHolder != null) {
            dataHolder.dispatchData(data);
        }
    }

    public abstract PanelCallbacks createTabHolder();

    public void updateRoleState(boolean selected, boolean forward, long roleId) {
        if (dataHolder != null) {
            dataHolder.updateRoleState(selected, forward, roleId);
        }
    }

    public void onRoleSelected(int position) {
        // Same order as dispatchData: the child chain first, then this fragment's holder.
        if (getChildFragment() != null) {
            getChildFragment().onRoleSelected(position);
        }

        if (dataHolder != null) {
            dataHolder.onRoleSelected(position);
        }
    }

    public WinStreakAnimator getCardView() {
        return dataHolder == null ? null : dataHolder.getCardView();
    }

    /**
     * Always false once a parent is set. Without one it is true for a vest role page, and true
     * when isEmpty is false. When isEmpty is true it depends on the current game: game 10012 gives
     * false, game 500 gives true, and no game info gives false.
     */
    public boolean shouldShowRoleCard() {
        boolean handled = hasParentFragment();
        boolean isEmpty = false;
        if (!handled) {
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                isEmpty = true;
            } else if (homePageInfo.isEmpty) {
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameItem != null) {
                    int gameId = gameItem.f_gameId;
                    isEmpty = gameId != 10012 && gameId != 10020;
                }
            } else {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        // Ignored once the fragment is destroyed or when the host is not a BaseActivity.
        if (!isDestroyed_()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity base = (BaseActivity) activity;
                base.setOnTouchListener(listener);
            }
        }
    }

    public HomePageState getHomePageInfo() {
        // Reads from the controller on every call rather than from the homePageInfo field.
        return infoController == null ? new HomePageState() : infoController.getHomePageInfo();
    }

    public void setHomePageInfo(HomePageState data) {
        if (infoController != null) {
            infoController.setHomePageInfo(data);
        }
    }

    /**
     * Passes the call to removeFromBlacklist on the controller; nothing happens before
     * initHomePageInfo has created it.
     */
    public void updateLocalInfo(long ownerId, String words) {
        if (infoController != null) {
            infoController.removeFromBlacklist(ownerId, words);
        }
    }

    public void updateRemoteInfo(long ownerId, String words) {
        // Passes the call to removeFriend on the controller; nothing happens before
        // initHomePageInfo has created it.
        if (infoController != null) {
            infoController.removeFriend(ownerId, words);
        }
    }

    public void setNickname(String nickname) {

    }

    public ViewGroup getContainerView() {
        return null;
    }

    public void onJsonReceived(final JSONObject data) {

    }

    public void onRoleLoaded() {

    }

    public void onPageLoaded() {

    }

    public void onNameTitle(String title) {

    }

    public boolean isBackBlocked() {
        return false;
    }

    public void onPreload() {

    }

    public void onPostLoad() {

    }

    public void onTabSwitched() {

    }

    public int getHeaderHeight() {
        return 0;
    }

    public int getDefaultScrollY() {
        return 0;
    }

    public int getTopOffset() {
        return 0;
    }

    public int getMaxScroll() {
        return 0;
    }

    /**
     * Height of the no-role card on your own page; 0 keeps the card layout's own height.
     */
    public int getSelfCardHeight() {
        return 0;
    }

    /**
     * Height of the no-role card on another user's page; 0 keeps the card layout's own height.
     */
    public int getOtherCardHeight() {
        return 0;
    }

    public abstract PanelSlideListener createPanelHolder();

    public void setPanelExpanded(boolean isExpand) {
    }

    public void onPanelCollapsed() {

    }

    public void onPanelExpanded() {

    }

    public void onPanelAnchored() {

    }

    public boolean canGoBack() {
        // True only when the inherited isMainActivity accepts the host activity.
        return isMainActivity(getActivity());
    }

    public void refreshTabInfo() {
        // Both the tab info and the holder must be present; the tab is refreshed by its index.
        if (tabInfo != null && dataHolder != null) {
            dataHolder.refreshTab(tabInfo.index);
        }
    }

    public void setTabInfo(TabInfo pageTab) {
        tabInfo = pageTab;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public int getTabId() {
        // 0 when no tab info has been set.
        return tabInfo == null ? 0 : tabInfo.index;
    }

    public void onPageShow() {

    }

    public void onPageHide() {

    }

    public void onPageDestroyed() {

    }

    /** The more menu for someone else's page; the host with a header shows it. */
    public void showMoreMenu() {
    }

    public void setHeaderVisible(boolean visible) {

    }

    public int getTabPosition(int id) {
        return -1;
    }

    public Object getTabItem(int tabId) {
        return null;
    }

    public boolean hasMoreTabs() {
        return false;
    }

    public void onTabsReady() {

    }

    public void onScrollStart() {

    }

    public void onKeywordChanged(String keyword) {

    }

    public void setScrollEnabled(boolean enabled) {

    }

    public boolean isStatusBarVisible() {
        // Returns the inherited visibleHint2 flag.
        return visibleHint2;
    }

    public void dismissLoading() {
        hideProgress();
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void onPageResumed() {

    }

    public void onPageStopped() {

    }

    public Bundle saveFragmentState() {
        // The default is an empty Bundle and never null, so HomePageActivity always has a state to
        // save and to pass to onFragmentResult.
        return new Bundle();
    }

    public void restoreFragmentState(Bundle state) {
    }

    /**
     * state is the bundle HomePageActivity took at the last onPause or onSaveInstanceState.
     */
    public void onFragmentResult(Bundle state, int requestCode, int resultCode, Intent data) {
    }

    public FragmentManager getFragManager() {
        return getFragmentManager();
    }

    /**
     * Permission results that reach this fragment are not handled by the default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void finishHost() {
        // Finishes the host only while attached; HomePageActivity.finish applies the game skin
        // first.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void openAccountManage() {
        // With a parent, the parent's state supplies the pageSize that goes to both the account
        // screen and the event report; otherwise this page's own state does.
        if (hasParentFragment()) {
            HomePageState homeInfo = getParentHomePage().getHomePageInfo();
            if(homeInfo != null){
                AccountManageActivity2.startForGame(getContext(), homeInfo.pageSize);
                EventReporter.reportGameEvent21519(homeInfo.pageSize);
            }
        } else {
            AccountManageActivity2.startForGame(getContext(), homePageInfo.pageSize);
            EventReporter.reportGameEvent21519(homePageInfo.pageSize);
        }
    }

    public interface PanelSlideListener {
        /**
         * ratio is the slide position the panel reports along with the view being moved.
         */
        void onPanelSlide(View v, float ratio);
    }

    public interface HomePageListener {
        void onHomePageInfoChanged(HomePageState data);

        void onHomePageInfoUpdated(HomePageState infoEx, boolean ownerChanged);
    }

    /**
     * Callbacks from the sliding panel and role card; subclasses return an implementation from
     * createTabHolder.
     */
    public interface PanelCallbacks {
        void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState);

        void onPanelHeightChanged(int heightDiff);

        void onPanelOffset(View panel, float slideOffset);

        void onHeaderToggled(boolean hide);

        void onRoleCardUpdated(RoleModel playerRole, int position);

        void onRoleCardToggled(RoleModel playerRole, boolean isSwitch);

        void onInfoChanged(HomePageState data);

        void onScrollableChanged(boolean enabled);
    }

    public interface TitleListener {
        void onTitleChanged(String title);

        void onTitleVisibility(boolean visible);
    }

    public interface MomentListener {
        void onMomentLoaded(LinkForm info);

        void onMomentCount(int count);
    }

    public interface Refreshable {
        void refresh();
    }

    public interface CardViewProvider {
        BaseRoleCardFragment getCardFragment();
    }

    public interface ViewProvider {
        View getView();
    }
}
