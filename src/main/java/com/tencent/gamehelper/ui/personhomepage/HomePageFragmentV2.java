/*
 * Builds and drives a person home page: it inflates one layout, creates the header, nickname,
 * game-select, moment, role-manage and bottom views on demand, and connects each one to the shared
 * infoController. It fills the list adapter from a dataHolder. initViews(View) looks up views
 * once, then initViews() takes either the own-page path or the other-user/vest-role path. Most
 * child views are rebuilt when their type no longer matches homePageInfo.pageSize. Controller
 * callbacks update those views, and onPageShow pushes dataHolder items into the adapter on the UI
 * thread. A screenshot detector runs while the page is visible and offers a share dialog that
 * combines the top layout and the current child fragment into one image.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.ui.ResultCallback;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleTabFragment;
import com.tencent.gamehelper.personcenter.roleinfo.speedm.SpeedmRoleInfoFragment;
import com.tencent.gamehelper.statistics.StatReporter;
import com.tencent.gamehelper.ui.auxiliary.traffic.TrafficStatManager;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.moment.MomentMainActivity;
import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.ui.personhomepage.adapter.HomeListAdapter;
import com.tencent.gamehelper.ui.personhomepage.data.HomePageDataFactory;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.entity.RoleCardEntity;
import com.tencent.gamehelper.ui.personhomepage.pg.PGBattleMainFragment;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeBottomView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeHeaderView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseRoleManageView;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageBaseListView;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageRefreshLayout;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.personhomepage.view.gameselectview.BaseGameSelectView;
import com.tencent.gamehelper.ui.personhomepage.view.momentview.BaseMomentView;
import com.tencent.gamehelper.ui.personhomepage.view.nicknameview.BaseNickNameView;
import com.tencent.gamehelper.ui.personhomepage.view.nicknameview.PhotoNickNameView;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleMainFragment;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleShareConfirmDialog;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ScreenShotDetector;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragmentV2 extends HomePageBaseFragment implements SwipeRefreshLayout.OnRefreshListener, TabViewFactory {
    private HomePageRefreshLayout refreshLayout;
    private View topLayoutContainer;
    private View topLayout;
    private View topLayoutBgView;
    /**
     * Holds the rows supplied by dataHolder through the adapter. It is also the view returned by
     * createView and the parent searched by getTabHomeView.
     */
    private HomePageBaseListView listView;
    private HomeListAdapter adapter;
    private ViewGroup nickNameLayout;
    private BaseNickNameView nickNameView;
    private StatePanel tipsView;
    private BaseHomeBottomView homeBottomView;
    private BaseHomePageView roleInfoView;
    /**
     * The latest callback from infoController.createImageCropCallback. prepareCropImage replaces
     * it each time it runs.
     */
    private ClipImageCallback cropImage;
    private Drawable bgDrawable;
    /**
     * Captured in initViews(View) and null before that. onPanelExpanded, onPageShow and
     * getBottomOffset read it instead of calling getActivity().
     */
    private Activity activity;

    private View gameSelectLayout;
    private BaseGameSelectView gameSelectView;
    private View homePageBgView;
    private View momentLayout;
    private BaseMomentView momentView;

    private View roleManageContainer;
    private BaseRoleManageView roleManageView;

    private View homeHeaderLayout;
    private BaseHomeHeaderView homeHeaderView;
    /**
     * Created in initViews(View). It is started in onShowVisible, and stopped in onHideVisible and
     * onDestroyView.
     */
    private ScreenShotDetector shareHelper = null;
    /**
     * Created lazily by showShareDialog. The confirm listener sets it back to null, so the next
     * screenshot builds a fresh dialog.
     */
    private SmobaBattleShareConfirmDialog shareConfirmDialog = null;
    /**
     * Registered in onViewCreated. It is unregistered there before it is replaced, and again in
     * onDestroy.
     */
    private TrafficStatManager auxiliaryHelper;

    /**
     * True only when the host is MainActivity and its drawer is open. The screenshot listener uses
     * this to hold back the share dialog while the drawer covers the page.
     */
    public boolean applySkin() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            return ((MainActivity)fragmentActivity).isDrawerOpen();
        }
        return false;
    }

    /**
     * Stops screenshot detection while the page is hidden, so screenshots taken on other screens
     * do not open this page's share dialog.
     */
    @Override
    protected void onHideVisible() {
        super.onHideVisible();
        if (shareHelper != null) {
            shareHelper.stop2();
        }
    }

    /**
     * Restarts detection each time the page becomes visible again. The null check covers calls
     * that arrive before initViews(View) has created the detector.
     */
    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        if (shareHelper != null) {
            shareHelper.start();
        }
    }

    /**
     * Child tab fragments call this through getHostFragment() so their controller and dataHolder
     * report to the parent's header. It returns null until onLoadMore has built a header.
     */
    @Override
    public PanelCallbacks createTabHolder() {
        return homeHeaderView;
    }

    /**
     * Returns the nickname view, which stays null until onDataRefresh creates it.
     */
    @Override
    public PanelSlideListener createPanelHolder() {
        return nickNameView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.my_home_page_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViews();

        // Registered here, replacing any earlier registration, and unregistered in onDestroy.
        if (auxiliaryHelper != null) {
            auxiliaryHelper.unregister();
        }
        auxiliaryHelper = new TrafficStatManager(getActivity());
        auxiliaryHelper.register();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests usage access on every resume, using request code 12345. The answer comes back
        // through onActivityResult.
        TrafficStatManager.requestUsageAccess((Context) getActivity(), 12345);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity)fragmentActivity).setOnTouchListener(null);
        }

        if (auxiliaryHelper != null) {
            auxiliaryHelper.unregister();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, so TrafficStatManager receives the code it can match
        // against its own request.
        TrafficStatManager.onUsageAccessResult(getActivity(), requestCode);
    }

    @Override
    public void onDestroyView() {
        if (infoController != null) {
            infoController.release();
        }
        BaseTabHomeView tabHomeView = getTabHomeView();
        if (tabHomeView != null) {
            tabHomeView.refreshHelper();
        }
        if (getCardView() != null) {
            getCardView().stopAll();
        }
        if (shareHelper != null) {
            shareHelper.stop2();
        }
        super.onDestroyView();
    }

    /**
     * Casts the host to BaseActivity to hide its action bar, so any other kind of host throws
     * ClassCastException here. The sections below are hidden at first and shown later by the
     * methods that fill them.
     */
    private void initViews(View view) {
        activity = getActivity();
        ((BaseActivity) activity).getSupportActionBar().hide();

        topLayoutContainer = view.findViewById(R.id.top_layout_container);
        topLayout = view.findViewById(R.id.top_layout);
        topLayoutBgView = view.findViewById(R.id.top_layout_bg_view);
        homePageBgView = view.findViewById(R.id.iv_home_page_bg);
        // Shown again only on one's own page without a role card, in initViews().
        homePageBgView.setVisibility(View.GONE);

        // 背景、头部信息等
        homeHeaderLayout = view.findViewById(R.id.home_header_layout);
        // Stays hidden until onLoadMore adds a header view to it.
        homeHeaderLayout.setVisibility(View.GONE);
        // 昵称及游戏分区信息
        nickNameLayout = (ViewGroup) view.findViewById(R.id.nick_name_layout);
        nickNameLayout.setVisibility(View.GONE);
        // 选择游戏模块
        gameSelectLayout = view.findViewById(R.id.game_select_layout);
        gameSelectLayout.setVisibility(View.GONE);
        // The game-select view is wired to infoController as its ready listener and its data
        // source, and is placed inside gameSelectLayout. hasMoreData later decides whether the
        // strip is visible.
        gameSelectView = BaseGameSelectView.create(getActivity());
        infoController.setReadyListener(gameSelectView);
        gameSelectView.setDataSource(infoController);
        ((ViewGroup) gameSelectLayout).addView(gameSelectView);
        // 我的动态
        if (homePageInfo.ownerId != homePageInfo.viewerId || shouldShowRoleCard()) {
            momentLayout = view.findViewById(R.id.moment_layout);
        } else {
            momentLayout = view.findViewById(R.id.my_moment_layout);
        }
        momentLayout.setVisibility(View.GONE);
        momentLayout.setOnClickListener(this);
        // 个人页 面板抽屉切换按钮
        roleManageContainer = view.findViewById(R.id.role_manage_container);
        roleManageContainer.setOnClickListener(this);
        roleManageContainer.setVisibility(View.GONE);

        // Found only when viewing someone else, so homeBottomView stays null on one's own page.
        // Later callers such as onPanelAnchored, onJsonReceived and onKeywordChanged check for
        // null.
        if (homePageInfo.ownerId != homePageInfo.viewerId) {
            homeBottomView = (BaseHomeBottomView) view.findViewById(R.id.bottom_layout);
        }
        refreshLayout = (HomePageRefreshLayout) view.findViewById(R.id.swipe_container);
        // In role-card mode the top layout is excluded from the pull-to-refresh gesture. onPreload
        // clears that exemption and onPostLoad restores it.
        if (shouldShowRoleCard()) {
            refreshLayout.setExemptViews(topLayout);
        }
        listView = (HomePageBaseListView) view.findViewById(R.id.home_page_listview);
        refreshLayout.setOnRefreshListener(this);
        adapter = new HomeListAdapter(getActivity());

        listView.setController(infoController);
        // Returning true while a refresh is running consumes list touches. This blocks scrolling
        // and clicks until the spinner stops.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return refreshLayout.isRefreshing();
            }
        });
        listView.setAdapter(adapter);

        // The state panel switches the tips container between loading, error, empty and content
        // states on top of refreshLayout.
        tipsView = new StatePanel(getActivity().getApplicationContext(), (LinearLayout) view.findViewById(R.id.tips_view), refreshLayout);

        shareHelper = new ScreenShotDetector(getActivity());
        // The share dialog is offered only when applySkin() is false, meaning the drawer is
        // closed.
        shareHelper.setListener(new ScreenShotDetector.ScreenShotListener() {
            @Override
            public void onScreenShot(String filename) {
                if (!applySkin()) {
                    showShareDialog();
                }

            }
        });
    }

    @Override
    public void initViews() {
        resetMomentLayout();
        infoController.initSelectedGame(gameId);
        resolveNickname();

        onPageLoaded();

        // This path covers vest roles and other users' pages. The else branch handles one's own
        // page.
        if (homePageInfo.pageType == HomePageType.VESTROLE || homePageInfo.ownerId != homePageInfo.viewerId) {
            // 4 打开用户信息，即非本人信息, 马甲角色
            if (shouldShowRoleCard()) {
                // Role-card mode loads page data for the current game and the owner's user info
                // for homePageInfo.sequence, then builds the nickname view through onDataRefresh.
                infoController.refreshUserPageForGame(homePageInfo.ownerId, gameId);
                infoController.loadUserInfoById(homePageInfo.ownerId, homePageInfo.sequence);
                nickNameLayout.setVisibility(View.VISIBLE);
                onDataRefresh();
            } else {
                nickNameLayout.setVisibility(View.GONE);
            }
            homePageBgView.setVisibility(View.GONE);

            // Builds the header first. On the non-vest path, the setPanelExpanded call below can
            // then give the new header to dataHolder as its panel callbacks.
            onLoadMore();
            // A vest role selects its role through the controller, and no dataHolder is created on
            // this path. refreshBottomView then finds dataHolder null or leftover and treats that
            // as "show the bottom".
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                infoController.initSelectedRole();
            } else {
                setPanelExpanded(false);
                // Gather games skip the loading panel and the home-page request on this path.
                if (!GameManager.getInstance().isGatherGame()) {
                    tipsView.showLoading();
                    infoController.loadHomePage(homePageInfo.ownerId);
                }
            }

            refreshBottomView();
        } else {
            // 2 打开自己的信息
            if (shouldShowRoleCard()) {
                // Refreshes the page once for game id 0 and once for the current gameId.
                infoController.refreshUserPageForGame(homePageInfo.ownerId, 0);
                infoController.refreshUserPageForGame(homePageInfo.ownerId, gameId);
                homePageBgView.setVisibility(View.GONE);
                nickNameLayout.setVisibility(View.VISIBLE);
                onDataRefresh();
            } else {
                homePageBgView.setVisibility(View.VISIBLE);
                nickNameLayout.setVisibility(View.GONE);
            }
            // On this path setPanelExpanded runs before onLoadMore. A roleInfoView created here
            // therefore receives whatever homeHeaderView held before this call, which is null the
            // first time.
            setPanelExpanded(false);
            onLoadMore();
            infoController.refreshSelectedGames();

            // hasMoreData returns true only when it has shown the game-select strip, and then the
            // tabs are refreshed. Otherwise setPanelExpanded(false) runs again. That call always
            // repeats dataHolder.init and load.
            if (hasMoreData()) {
                if (gameSelectView != null) {
                    gameSelectView.refreshTabs();
                }
            } else {
                setPanelExpanded(false);
            }
            infoController.loadHomePage(homePageInfo.ownerId);
        }
    }

    @Override
    protected int getGameId() {
        return gameId != 0 ? gameId : super.getGameId();
    }

    @Override
    public void onPageLoaded() {
        bgDrawable = GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.home_page_role_card_bg_smoba);
        bgDrawable.setBounds(0, 0, ScreenUtil.getScreenWidth(GameConfig.getInstance().getContext()), 100);
        int bgHeight = 100;
        ViewGroup.LayoutParams layoutParams = homePageBgView.getLayoutParams();
        layoutParams.height = bgHeight;
        homePageBgView.setLayoutParams(layoutParams);
    }

    /**
     * Clears isMomentInited so onMomentUpdated can mark it again, and re-resolves momentLayout for
     * the current owner and mode. getView() is null before the view exists, and then this step is
     * skipped.
     */
    private void resetMomentLayout() {
        homePageInfo.isMomentInited = false;
        View view = getView();
        if (view != null) {
            if (homePageInfo.ownerId != homePageInfo.viewerId || shouldShowRoleCard()) {
                momentLayout = view.findViewById(R.id.moment_layout);
            } else {
                momentLayout = view.findViewById(R.id.my_moment_layout);
            }
            momentLayout.setVisibility(View.GONE);
        }
    }

    // 昵称信息模块
    @Override
    public void onDataRefresh() {
        // Rebuilds when there is no view, when its type differs from pageSize, or when
        // BaseNickNameView.isViewOfType returns true for it. The new view becomes the controller's
        // load listener, takes the controller as its callback, and replaces the layout's previous
        // children.
        if (nickNameView == null || nickNameView.getViewType() != homePageInfo.pageSize || BaseNickNameView.isViewOfType(nickNameView, homePageInfo.pageSize)) {
            // 5 新建昵称
            nickNameView = BaseNickNameView.create(getActivity(), nickNameLayout, homePageInfo.pageSize, homePageInfo.isLiteMode);
            infoController.setLoadListener(nickNameView);
            nickNameView.setCallback(infoController);
            nickNameView.bindEntity(homePageInfo);
            // 6 设置皮肤（背景）
            nickNameView.applySkin(getActivity(), homePageInfo.pageSize);
            nickNameLayout.removeAllViews();
            nickNameLayout.addView(nickNameView);
            nickNameLayout.setVisibility(View.VISIBLE);
        }
    }

    // 动态模块
    @Override
    public void onRefreshFinished(boolean secondSwitch, boolean playAnim2) {
        boolean needJump = false;
        if (dataHolder != null && dataHolder.isMomentDisabled()) {
            needJump = false;
        } else {
            needJump = secondSwitch;
        }
        if (needJump) {
            // Reuses momentView only while its type equals pageSize and BaseMomentView.isSmobaView
            // accepts it for the current owner, viewer and role-card mode. Otherwise a new view
            // replaces the layout's children.
            if (momentView == null || momentView.getViewType() != homePageInfo.pageSize || !BaseMomentView.isSmobaView(momentView, homePageInfo.ownerId, homePageInfo.viewerId, shouldShowRoleCard())) {
                // 7 初始化 动态
                momentView = BaseMomentView.create(getActivity(), (ViewGroup) momentLayout, homePageInfo.ownerId, homePageInfo.viewerId, homePageInfo.pageSize, shouldShowRoleCard());
                ((ViewGroup) momentLayout).removeAllViews();
                ((ViewGroup) momentLayout).addView(momentView);
            }
            infoController.setMomentListener(momentView);
            momentView.setMomentEntity(homePageInfo);
            momentView.setPresenter(infoController);
            // playAnim2 chooses between reporting the secondary action and the primary action.
            if (playAnim2) {
                momentView.reportSecondaryAction();
            } else {
                momentView.reportPrimaryAction();
            }
            if (dataHolder != null) {
                dataHolder.setMomentView(momentView);
            }
        } else {
            // Without a set-up moment view, only an existing "my moment" layout is hidden.
            // onRoleLoaded then stops the refresh spinner. Nothing happens while momentView is
            // null.
            if (momentView != null) {
                if (momentView.isMyMoment()) {
                    momentLayout.setVisibility(View.GONE);
                }
                onRoleLoaded();
            }
        }
    }

    // 游戏动态模块
    @Override
    public void onMomentUpdated(final LinkForm linkForm) {
        if (linkForm != null) {
            HomePageFunction homePageFunction = MainTabManager.getInstance().getFunction(homePageInfo.pageIndex, pageIndex);
            final int showMoment;
            if (homePageFunction != null) {
                showMoment = homePageFunction.extraParams == null ? 0 : homePageFunction.extraParams.optInt("showMoment");
            } else {
                showMoment = 0;
            }
            if (linkForm.isOpen != 0 && (!homePageInfo.isInMainTab || showMoment != 0)) {
                homePageInfo.isMomentShown = true;
                if (homePageInfo.ownerId == homePageInfo.viewerId) {
                    // On one's own page inside MainActivity, a "my moment" view with zero unread
                    // items stays hidden. Every other open case shows the layout.
                    if (isMainActivity(getActivity())) {
                        if (linkForm.unreadNum == 0 && momentView.isMyMoment()){
                            momentLayout.setVisibility(View.GONE);
                        } else {
                            momentLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        momentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    momentLayout.setVisibility(View.VISIBLE);
                }
                // The LinkForm is stored as the tag so onClick can read isOpen and tips when the
                // layout is tapped.
                momentLayout.setTag(linkForm);
            } else {
                momentLayout.setVisibility(View.GONE);
                homePageInfo.isMomentShown = false;
            }
        } else {
            momentLayout.setVisibility(View.GONE);
            homePageInfo.isMomentShown = false;
        }
        // 初始化moment flag 无论moment初始化是否成功
        homePageInfo.isMomentInited = true;
        // The info is stored and the list is rebuilt through onPageShow on every call, whatever
        // the result above, so the moment entry row follows the new state.
        setHomePageInfo(homePageInfo);
        onPageShow();
    }

    // 头部模块
    @Override
    public void onLoadMore() {
        if (hasParentFragment()) {// 子tab
            if (getHostFragment() != null && getHostFragment().createTabHolder() != null) {
                // 需要保存下父管理的header
                infoController.setDataChangeListener(getHostFragment().createTabHolder());
            }
            homeHeaderLayout.setVisibility(View.GONE);
            listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(), listView.getPaddingBottom());
        } else {
            // 本人， 切换用户 | 游戏分区 切换 | 角色切换
            if (homeHeaderView == null || homeHeaderView.getHeaderType() != homePageInfo.pageSize || homeHeaderView.getRoleId() != homePageInfo.ownerId) {
                // 8 新建头部视图（背景，头像）
                homeHeaderView = BaseHomeHeaderView.createHeader(getActivity(), homePageInfo.pageSize, homePageInfo.ownerId, homePageInfo.viewerId, true);
                // The new header becomes both the data-change listener and the view provider of
                // infoController, replacing any earlier ones.
                infoController.setDataChangeListener(homeHeaderView);
                infoController.setViewProvider(homeHeaderView);
                homeHeaderView.setFragment(this);
                homeHeaderView.setPresenter(infoController);
                homeHeaderView.refreshHeader();
                // 9 设置皮肤（背景）
                homeHeaderView.applySkin(getActivity(), homePageInfo.pageSize);
                // In pageSize 10020 without a role card, the header gets a fixed title-bar
                // background instead of the skin applied above.
                if (!shouldShowRoleCard() && homePageInfo.pageSize == 10020) {
                    homeHeaderView.setBackgroundResource(R.drawable.xw_title_bar_bg);
                }
                ((ViewGroup) homeHeaderLayout).removeAllViews();
                ((ViewGroup) homeHeaderLayout).addView(homeHeaderView);
                homeHeaderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The bottom panel shows when there is no dataHolder or when dataHolder asks for it. Only then
     * does it get the fragment, the presenter and the friend listener. This method expects
     * homeBottomView, which is found only on other users' pages.
     */
    private void refreshBottomView() {
        // 10 初始化 底部面板
        if (dataHolder == null || dataHolder.shouldShowBottom()) {
            homeBottomView.setVisibility(View.VISIBLE);
            homeBottomView.setFragment(this);
            homeBottomView.setPresenter(infoController);
            infoController.setFriendListener(homeBottomView);
        } else {
            homeBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasMoreData() {
        boolean hasData = false;
        if (infoController.updateGameOrder(homePageInfo.isInMainTab, homePageInfo.pageSize)) {
            gameSelectLayout.setVisibility(View.GONE);
        } else if (!shouldShowRoleCard()){
            gameSelectLayout.setVisibility(View.GONE);
        }
        // Lite mode, or HostConfig.gameId 1003, skips the role checks and simply shows content.
        if (!homePageInfo.isLiteMode && HostConfig.gameId != 1003) {
            // With no roles: a failed load shows an error panel whose retry reruns initViews().
            // Another user's page shows the empty message unless the current game is 1001. Every
            // game except 1001 then returns false at once.
            if (infoController.getRolesByGame().size() <= 0) {
                if (homePageInfo.isLoadFailed) {
                    tipsView.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initViews();
                        }
                    });
                } else if (homePageInfo.ownerId != homePageInfo.viewerId && AccountMgr.getInstance().getCurrentGameId() != 1001) {
                    tipsView.showEmpty("Ta还没有绑定角色");
                }
                // 1001 没有角色时继续往下处理
                if (AccountMgr.getInstance().getCurrentGameId() != 1001) {
                    return hasData;
                }
            }
            // The strip is shown only when it is not hidden for this page and role-card mode is
            // on. Either way the tips panel switches to content.
            if (!homePageInfo.isGameSelectHidden && shouldShowRoleCard()) {
                tipsView.showContent();
                gameSelectLayout.setVisibility(View.VISIBLE);
                gameSelectView.refresh();
                hasData = true;
            } else {
                tipsView.showContent();
            }
        } else {
            tipsView.showContent();
        }
        return hasData;
    }

    @Override
    public void setPanelExpanded(boolean needRoleManageIcon) {
        if (!needRoleManageIcon || dataHolder == null || dataHolder.getRoleGameId() != homePageInfo.pageSize) {
            if (dataHolder == null || dataHolder.getRoleGameId() != homePageInfo.pageSize) {
                // A new holder is made only when none exists or its game id differs. An existing
                // matching holder is re-initialised with the current roles.
                dataHolder = HomePageDataFactory.create(getActivity(), homePageInfo.pageSize, homePageInfo.tabType, HomePageFragmentV2.this);
            }
            if (infoController != null && infoController.getRolesByGame() != null) {
                dataHolder.init(homePageInfo.ownerId, homePageInfo.viewerId, homePageInfo.pageSize, infoController.getRolesByGame());
            }
            if (infoController != null && infoController.getRolesByGame() != null) {
                dataHolder.setSelectedRole(infoController.getRolesByGame());
            }
            listView.setDataHolder(dataHolder);
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                dataHolder.setVestRole(true);
            }
            // roleInfoView is rebuilt only when absent or of another type. A child tab takes its
            // panel callbacks from the parent's header, and a top-level page uses its own header,
            // which may still be null at this point.
            if (roleInfoView == null || roleInfoView.getType() != homePageInfo.pageSize) {
                roleInfoView = BaseHomePageView.createHomePageView(getActivity(), getActivity(), homePageInfo.pageSize, homePageInfo.isLiteMode);
                dataHolder.setRoleInfoView(roleInfoView);
                if (hasParentFragment()) {// 子tab
                    if (getHostFragment() != null && getHostFragment().createTabHolder() != null) {
                        // 需要保存下父管理的header
                        dataHolder.setPanelCallbacks(getHostFragment().createTabHolder());
                    }
                } else {
                    dataHolder.setPanelCallbacks(homeHeaderView);
                }
                dataHolder.setMomentView(momentView);
                roleInfoView.setCardCallback(dataHolder);
                roleInfoView.setIds(homePageInfo.ownerId, homePageInfo.viewerId);
                // getBottomOffset gives the pixel space between the bottom of the top layout and
                // the main tab bar.
                roleInfoView.setTabType(getBottomOffset());
                roleInfoView.setFragment(this);
                adapter.setRoleInfoView(roleInfoView);
            }
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                // 马甲角色名片显示状态
                roleInfoView.setShowCard(true);
            }
            dataHolder.load();
        } else {
            if (infoController != null && infoController.getRolesByGame() != null) {
                dataHolder.setSelectedRole(infoController.getRolesByGame());
            }
        }
    }

    @Override
    public void onPanelExpanded() {
        if (isMainActivity(activity)) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.toggleDrawer();
            StatReporter.reportDrawerOpened();
            StatReporter.reportDrawerOpenedBy(homePageInfo.viewerId);
        }
    }

    @Override
    public int getHeaderHeight() {
        int height = topLayout.getHeight();
        int headerHeight = (int)(height - GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.smoba_home_header_height));
        if (headerHeight <= 0) {
            return 0;
        }
        return headerHeight;
    }

    @Override
    public int getDefaultScrollY() {
        int defaultScroll = 0;
        if (getView() != null) {
            defaultScroll = getView().getHeight() - (homeHeaderView != null ? homeHeaderView.getHeight() : 0);
        }
        return defaultScroll;
    }

    @Override
    public int getTopOffset() {
        return getView() == null ? 0 : getView().getHeight() - getMaxScroll();
    }

    @Override
    public int getMaxScroll() {
        return topLayout.getHeight();
    }

    @Override
    public void onPanelAnchored() {
        if (hasParentFragment() && getHostFragment() != null) {
            getHostFragment().onPanelAnchored();
        } else {
            if (roleManageContainer.getVisibility() == View.VISIBLE) {
                roleManageContainer.setVisibility(View.GONE);
                if (homeHeaderView != null) {
                    homeHeaderView.setHeaderTag(View.GONE);
                }
                if (homeBottomView != null && homeBottomView.getVisibility() == View.VISIBLE) {
                    homeBottomView.onHomePageInfoChanged(homePageInfo);
                }
            } else {
                // The role-manage view is created once and then reused for later openings.
                if (roleManageView == null) {
                    roleManageView = BaseRoleManageView.create(getActivity(), this);
                    ((ViewGroup) roleManageContainer).removeAllViews();
                    ((ViewGroup) roleManageContainer).addView(roleManageView);
                }
                // 4 面板抽屉数据恢复
                List<Role> roles = getRoleList();
                List<RoleCardEntity> roleCardEntityList = new ArrayList<>();
                RoleModel roleModel;
                RoleCardEntity roleCardEntity;
                for (Role role : roles) {
                    roleModel = (RoleModel) role;
                    roleCardEntity = new RoleCardEntity();
                    roleCardEntity.roleIcon = roleModel.f_roleIcon;
                    roleCardEntity.roleId = roleModel.f_roleId;
                    roleCardEntity.roleName = roleModel.f_roleName;
                    roleCardEntity.isMainRole = roleModel.f_isMainRole;
                    roleCardEntity.areaNames = roleModel.roleTextArray;
                    roleCardEntity.areaName = roleModel.f_areaName;
                    // A negative jobId is replaced by "job" from the "data" object of
                    // roleCardJSon. For example, jobId −1 with {"data":{"job":3}} gives 3, and
                    // "data" without "job" gives 0. A JSONException leaves jobId unset, but the
                    // entity is still added.
                    try {
                        if (roleModel.jobId < 0) {
                            JSONObject jsonObject = new JSONObject(roleModel.roleCardJSon);
                            JSONObject json = jsonObject.optJSONObject("data");
                            if (json != null) {
                                int job = json.optInt("job");
                                roleCardEntity.jobId = job;
                            } else {
                                roleCardEntity.jobId = roleModel.jobId;
                            }
                        } else {
                            roleCardEntity.jobId = roleModel.jobId;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    roleCardEntityList.add(roleCardEntity);
                }
                roleManageView.setRoles(roleCardEntityList);
                roleManageView.applySkin(getActivity(), homePageInfo.pageSize);

                roleManageContainer.setVisibility(View.VISIBLE);
                if (homeHeaderView != null) {
                    homeHeaderView.setHeaderTag(View.VISIBLE);
                }
                if (homePageInfo.ownerId == homePageInfo.viewerId) {
                    StatReporter.reportRoleManageSelf(homePageInfo.ownerId);
                } else {
                    StatReporter.reportRoleManageOther();
                }
            }
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return getView() == null ? null : (ViewGroup) getView();
    }

    @Override
    public void onJsonReceived(JSONObject jsBody) {
        if (homePageInfo.pageType == HomePageType.VESTROLE) {
            try {
                JSONObject resultObj = jsBody != null ? jsBody.getJSONObject("data") : null;
                if (resultObj != null) {
                    homePageInfo.canChat = resultObj.optBoolean("canChat");
                    homePageInfo.ownerId = JsonUtil.getLong(resultObj, "userId");
                    homePageInfo.realUserId = JsonUtil.getLong(resultObj, "realUserId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (homeBottomView != null && homeBottomView.getVisibility() == View.VISIBLE) {
            homeBottomView.onHomePageInfoChanged(homePageInfo);
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if (nickNameView != null && nickNameView instanceof PhotoNickNameView) {
            ((PhotoNickNameView)nickNameView).showAvatarMenu();
        } else {
            ActionSheetHelper.showPhotoMenu(getActivity(), clipImageHolder);
        }
    }

    @Override
    public void onPanelCollapsed() {
        RoleModel currentRole = dataHolder.getRoleModel();
        if (currentRole != null) {
            if (homePageInfo.ownerId == homePageInfo.viewerId) {
                clipImageHolder = new ClipImagePicker(this);
                clipImageHolder.setResultCallback(prepareCropImage("" + currentRole.f_roleId));
                requestCameraPermission();
            } else {
                String url = currentRole.roleBigIcon;
                if (TextUtils.isEmpty(url)) {
                    url = currentRole.f_roleIcon;
                }
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<ImgUri> imgUriList = new ArrayList<ImgUri>();
                    ImgUri imgUri = new ImgUri("0", url);
                    imgUriList.add(imgUri);
                    HeadPagerActivity.launchImg(getActivity(), 0, false, imgUriList);
                }
            }
        }
    }

    /**
     * When infoController is null it calls initHomePageInfo() first, because the next line uses
     * infoController. The callback is kept in cropImage and also returned.
     */
    private ClipImageCallback prepareCropImage(String clickRoleId) {
        if (infoController == null) {
            initHomePageInfo();
        }
        cropImage = infoController.createImageCropCallback(getActivity(), clickRoleId);
        return cropImage;
    }

    @Override
    public void onFragmentResult(Bundle outState, int arg0, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            infoController.onImageCropResult(clipImageHolder, outState, arg0, resultCode, data);
            if (nickNameView != null && nickNameView instanceof PhotoNickNameView) {
                ((PhotoNickNameView)nickNameView).forwardCropResult(outState, arg0, resultCode, data);
            }
        }
    }

    @Override
    public Bundle saveFragmentState() {
        Bundle outState = new Bundle();
        if (getView() != null) {
            if (clipImageHolder != null) {
                outState.putString("KEY_CROP_IMAGE_RESULT_PATH", clipImageHolder.getFileName());
            }
            RoleModel currentRole = getRoleModel();
            if (currentRole != null) {
                outState.putString("mClickRoleId", "" + currentRole.f_roleId);
            }
        }
        return outState;
    }

    @Override
    public void restoreFragmentState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ClipImageCallback cropImageCallback = prepareCropImage(savedInstanceState.getString("mClickRoleId"));
            if (clipImageHolder != null) {
                clipImageHolder.setResultCallback(cropImageCallback);
            }
        }
    }

    @Override
    public void onPageShow() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataHolder.getItems().size() > 0) {
                        List<Object> list = new ArrayList<>();
                        if (dataHolder.isMomentEntryEnabled() && (homePageInfo.ownerId != homePageInfo.viewerId || shouldShowRoleCard())) {
                            PageItem pageItem = new PageItem(12);
                            list.add(pageItem);
                        }
                        list.addAll(dataHolder.getItems());
                        adapter.setItems(list);
                    }
                }
            });
        }
    }

    @Override
    public void onPageHide() {
        listView.onPageHide();
    }

    @Override
    public void onPageDestroyed() {
        listView.onPageDestroyed();
    }

    @Override
    public void setHeaderVisible(boolean isHeaderVisible) {
        listView.setHeaderVisible(isHeaderVisible);
    }

    @Override
    public void onTabSwitched() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public int getTabPosition(int index) {
        return adapter.getItemViewType(index);
    }

    @Override
    public Object getTabItem(int index) {
        return adapter.getItem(index);
    }

    /**
     * Window height minus the visible bottom of the top layout, minus the main tab bar's height
     * when shown inside MainActivity's main tab. For example, 1920 − 700 − 150 (tab top at 1770)
     * gives 1070.
     */
    private int getBottomOffset() {
        int lastPosition = 0;
        int tabHeight = 0;
        int windowHeight = GameConfig.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
        Rect frame = new Rect();
        topLayout.getLocalVisibleRect(frame);
        lastPosition = frame.bottom;
        RadioGroup tabGroup;
        if (homePageInfo.isInMainTab && isMainActivity(activity) && (tabGroup = ((MainActivity) activity).getTabGroup()) != null) {
            tabGroup.getGlobalVisibleRect(frame);
            tabHeight = windowHeight - frame.top;
        }
        return windowHeight - lastPosition - tabHeight;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.moment_layout || id == R.id.my_moment_layout) {
            Object obj = v.getTag();
            if (obj != null && obj instanceof LinkForm) {
                LinkForm linkForm = (LinkForm) obj;
                if (linkForm.isOpen == 1) {
                    openMoment();
                    if (homePageInfo.ownerId == homePageInfo.viewerId && momentView.isMyMoment()) {
                        onRefreshFinished(false, true);
                    }

                    if (homePageInfo.ownerId == homePageInfo.viewerId) {// 自己的页面点击moment
                        EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_HOMEPAGE_ENTER, homePageInfo.ownerId);
                    }

                } else {
                    showToast(linkForm.tips);
                }
            }
        } else if (id == R.id.role_manage_container) {
            onPanelAnchored();
        }
    }

    /**
     * An intent sourceType of 0 or more is passed through with ownerId. Without one, defaulting to
     * −1, one's own page launches with 0L and 5, and another user's page with ownerId and 2.
     */
    private void openMoment() {
        int sourceType = getActivity().getIntent().getIntExtra("sourceType", -1);
        if (sourceType >= 0) {
            MomentMainActivity.launch(getActivity(), homePageInfo.ownerId, sourceType, homePageInfo.momentExtra);
        } else {
            if (homePageInfo.ownerId == homePageInfo.viewerId) {
                MomentMainActivity.launch(getActivity(), 0L, 5, homePageInfo.momentExtra);
            } else {
                MomentMainActivity.launch(getActivity(), homePageInfo.ownerId, 2, homePageInfo.momentExtra);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            refreshLayout.setRefreshing(false);
            showToast("网络不可用，请检查网络");
        } else if (homePageInfo.isRefreshEnabled) {
            refreshLayout.setRefreshing(true);
            dataHolder.refresh();

            if (homePageInfo.ownerId == homePageInfo.viewerId && canGoBack()) {
                infoController.loadHomePage(homePageInfo.ownerId);
            } else if (homePageInfo.ownerId != homePageInfo.viewerId){
                infoController.loadHomePage(homePageInfo.ownerId);
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean consume = false;
        if (roleManageContainer != null && roleManageContainer.getVisibility() == View.VISIBLE) {
            roleManageContainer.setVisibility(View.GONE);
            if (homeHeaderView != null) {
                homeHeaderView.setHeaderTag(View.GONE);
            }
            consume = true;
        }
        return consume;
    }

    @Override
    public void setScrollEnabled(boolean isEnabled) {
        refreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void onScrollStart() {
        listView.setSelection(0);
    }

    @Override
    public void onTabsReady() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean hasMoreTabs() {
        return refreshLayout.isRefreshing();
    }

    @Override
    public void onRoleLoaded() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMoreMenu() {
        if (homeHeaderView != null) {
            homeHeaderView.showMoreDialog();
        }
    }

    @Override
    public void onNameTitle(String title) {
        if (listView != null) {
            if (TextUtils.isEmpty(title)) {
                fetchShareBitmap(new ResultCallback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            ImageShareActivity.startWithBitmapNoBottom(getActivity(), "我的战绩分享", bitmap);
                        }
                    }
                });
            } else {
                ImageShareActivity.startWithImagePath(getActivity(), "我的战绩分享", title, true);
            }
        }
    }

    /**
     * Looks for the tab indicator inside the list by id. It returns null when the indicator is
     * absent or of another class.
     */
    public BaseTabHomeView getTabHomeView() {
        BaseTabHomeView tabHomeView = null;
        if (listView != null) {
            View view = listView.findViewById(R.id.tab_indicator_layout_id);
            if (view != null && view instanceof BaseTabHomeView) {
                tabHomeView = (BaseTabHomeView) view;
            }
        }
        return tabHomeView;
    }

    /**
     * Runs on the main thread and stops if the fragment is destroyed or has no top layout. Most
     * child fragment types supply a bitmap that is placed below the top layout. A
     * PgBattleTabFragment builds the whole image itself and passes it straight on. Other child
     * types never reach the callback.
     */
    private void fetchShareBitmap(final ResultCallback<Bitmap> callback) {
        if (callback != null) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed_() || topLayout == null) {
                        return;
                    }

                    HomePageBaseFragment subFragment = getChildFragment();
                    Bitmap childBitmap = null;
                    if (subFragment instanceof PUBGBattleMainFragment) {
                        childBitmap = ((PUBGBattleMainFragment) subFragment).createShareBitmap(getActivity());
                    } else if (subFragment instanceof PGBattleMainFragment) {
                        childBitmap = ((PGBattleMainFragment) subFragment).createShareBitmap();
                    } else if (subFragment instanceof CommonBattleTabFragment) {
                        childBitmap = ((CommonBattleTabFragment) subFragment).createShareBitmap();
                    } else if (subFragment instanceof PgBattleTabFragment) {
                        Bitmap bitmap = ((PgBattleTabFragment) subFragment).createShareBitmap(new View[] {topLayoutContainer});
                        callback.onResult(bitmap);
                    } else if (subFragment instanceof SpeedmRoleInfoFragment) {
                        childBitmap = ((SpeedmRoleInfoFragment) subFragment).createShareBitmap();
                    }

                    if (childBitmap != null) {
                        // The result is child width by (child height + top layout height). For
                        // example, 1080×2000 under a 600-pixel top layout gives 1080×2600, with
                        // the child drawn at y = 600.
                        Bitmap bitmap = Bitmap.createBitmap(childBitmap.getWidth(), childBitmap.getHeight() + topLayout.getHeight(), Bitmap.Config.RGB_565);
                        if (bitmap == null) {
                            TGTToast.showToast("内存不够,生成分享图片错误！");
                        } else {
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(0);
                            topLayoutBgView.draw(canvas);
                            topLayout.draw(canvas);
                            canvas.drawBitmap(childBitmap, 0.0F, topLayout.getHeight(), new Paint());
                            callback.onResult(bitmap);
                        }
                    }
                }
            });
        }
    }
    /**
     * Does nothing without views or while the activity is finishing. A dialog that is already
     * built is shown again instead of being created twice.
     */
    public void showShareDialog() {
        FragmentActivity activity = getActivity();
        if (homeHeaderLayout == null || ActivityStateUtil.isFinishing(activity)) {
            return;
        }
        if (shareConfirmDialog == null) {
            shareConfirmDialog = new SmobaBattleShareConfirmDialog(activity);
            shareConfirmDialog.setOnConfirmListener(new SmobaBattleShareConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean confirm) {
                    if (confirm) {
                        // The detector's last screenshot path is shared through onNameTitle. An
                        // empty path returns before the reset below, so the same dialog object is
                        // reused next time.
                        String shareImagePath = shareHelper.getLastPath();
                        if (TextUtils.isEmpty(shareImagePath)) {
                            TGTToast.showToast("获取分享截图失败！");
                            return;
                        }
                        onNameTitle(shareImagePath);
                    }
                    shareConfirmDialog = null;
                }
            });
        }
        shareConfirmDialog.show();
    }

    @Override
    public View createView() {
        return listView;
    }

    @Override
    public void onPreload() {
        if (refreshLayout != null) {
            refreshLayout.clearExemptViews();
        }
    }

    @Override
    public void onPostLoad() {
        if (refreshLayout != null && shouldShowRoleCard() && topLayout != null) {
            refreshLayout.setExemptViews(topLayout);
        }
    }

    @Override
    public void onKeywordChanged(String key) {
        if (homeBottomView != null) {
            homeBottomView.loadQrCode(key);
        }
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
