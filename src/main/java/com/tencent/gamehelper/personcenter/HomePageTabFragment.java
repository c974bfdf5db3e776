/*
 * Builds and drives a person's home page: it inflates one layout, hides its sub-layouts, then
 * creates the header, nickname, moment, game-select, profile and role-manage views on demand and
 * wires each to the inherited infoController and dataHolder. Setup runs onViewCreated, then
 * findViews, then initViews, which calls onLoadMore for the header, setPanelExpanded for the data
 * holder and profile view, hasMoreData for the game selector and tips, and finally starts the page
 * load. Callbacks such as onRefreshFinished, onMomentUpdated and onJsonReceived update those
 * views, and onPageShow copies the data holder's items into the list adapter. While visible it
 * also watches for screenshots and offers to share an image built from the top layout plus the
 * child fragment's bitmap.
 */
package com.tencent.gamehelper.personcenter;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.ui.ResultCallback;
import com.tencent.bible.utils.DeviceUtils;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleTabFragment;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.auxiliary.traffic.TrafficStatManager;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.moment.MomentMainActivity;
import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.adapter.HomeListAdapter;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.entity.RoleCardEntity;
import com.tencent.gamehelper.ui.personhomepage.pg.PGBattleMainFragment;
import com.tencent.gamehelper.ui.personhomepage.data.HomePageDataFactory;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeBottomView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeHeaderView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseRoleManageView;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageBaseListView;
import com.tencent.gamehelper.ui.personhomepage.view.gameselectview.BaseGameSelectView;
import com.tencent.gamehelper.ui.personhomepage.view.momentview.BaseMomentView;
import com.tencent.gamehelper.ui.personhomepage.view.nicknameview.BaseNickNameView;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleMainFragment;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleShareConfirmDialog;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ScreenShotDetector;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.utils.ResourceUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most branches compare homePageInfo.ownerId with viewerId. When the two are equal, the page uses
 * my_moment_layout if no role card is shown, gets no bottom view, and may show the background
 * image.
 */
public class HomePageTabFragment extends HomePageBaseFragment implements TabViewFactory {

    private View roleManageContainer;
    private View topLayout;
    private View topLayoutContainer;
    private View headerLayout;
    private ViewGroup nickNameLayout;
    private View gameSelectLayout;
    private View momentLayout;
    // 添加背景.
    private View homeBgView;
    private StatePanel tipsView;
    private BaseHomeHeaderView headerView;

    private BaseMomentView momentView;
    private BaseNickNameView nickNameView;

    private BaseHomePageView profileView;

    private BaseGameSelectView gameSelectView;

    private BaseRoleManageView roleManageView;
    private ClipImageCallback cropHelper;

    private Activity hostActivity;
    private Drawable roleCardBackground;
    private View topLayoutBg;

    private HomeListAdapter listAdapter;

    private TrafficStatManager auxiliaryHelper;

    private HomePageBaseListView listView;

    private BaseHomeBottomView bottomView;

    /**
     * Created in findViews. It is started in onShowVisible and stopped in onHideVisible and
     * onDestroyView, so detection follows the page's visibility.
     */
    private ScreenShotDetector shareHelper = null;
    /**
     * Built lazily by showShareConfirm and set back to null once the user answers, so a later
     * screenshot builds a fresh dialog.
     */
    private SmobaBattleShareConfirmDialog shareConfirmDialog = null;

    /**
     * Returns true only when the host is MainActivity and its drawer is open. The screenshot
     * listener checks this and skips the share prompt in that case.
     */
    public boolean ensureLoad() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            return ((MainActivity)activity).isDrawerOpen();
        }

        return false;
    }

    @Override
    protected void onHideVisible() {
        super.onHideVisible();
        if (shareHelper != null) {
            shareHelper.stop2();
        }
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        if (shareHelper != null) {
            shareHelper.start();
        }
    }

    @Override
    public PanelCallbacks createTabHolder() {
        return headerView;
    }

    @Override
    public PanelSlideListener createPanelHolder() {
        return null;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view
        // itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_home_page_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before initViews, because initViews reads nickNameLayout, homeBgView,
        // tipsView and listView, which findViews assigns.
        findViews(view);

        initViews();
        // Registered once per view creation, replacing any earlier registration, and unregistered
        // in onDestroy.
        if (auxiliaryHelper != null) {
            auxiliaryHelper.unregister();
        }
        auxiliaryHelper = new TrafficStatManager(getActivity());
        auxiliaryHelper.register();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request code passed here comes back through onActivityResult, which hands it to
        // onUsageAccessResult.
        TrafficStatManager.requestUsageAccess(getActivity(), 12345);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FragmentActivity activity = getActivity();
        // Clears the touch listener on a BaseActivity host so the activity no longer routes
        // touches after the fragment is gone.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnTouchListener(null);
        }

        if (auxiliaryHelper != null) {
            auxiliaryHelper.unregister();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TrafficStatManager.onUsageAccessResult(getActivity(), requestCode);
    }

    /**
     * Releases the controller, refreshes the tab indicator's skin helper, stops the card view and
     * stops the screenshot detector before the base class tears down the view.
     */
    @Override public void onDestroyView() {
        if (infoController != null) {
            infoController.release();
        }
        if (applySkin() != null) {
            applySkin().refreshHelper();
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
     * Looks up every sub-layout and makes the long-lived helpers. The host must be a BaseActivity
     * here, or the cast used to hide the action bar throws ClassCastException.
     */
    private void findViews(View view) {
        hostActivity = getActivity();
        ((BaseActivity) hostActivity).getSupportActionBar().hide();
        topLayoutContainer = view.findViewById(R.id.top_layout_container);
        topLayout = view.findViewById(R.id.top_layout);
        topLayoutBg = view.findViewById(R.id.top_layout_bg_view);
        homeBgView = view.findViewById(R.id.iv_home_page_bg);
        // The background, header, nickname, game-select, moment and role-manage layouts all start
        // hidden; initViews and the later callbacks reveal only the ones the page needs.
        homeBgView.setVisibility(View.GONE);
        headerLayout = view.findViewById(R.id.home_header_layout);
        headerLayout.setVisibility(View.GONE);
        nickNameLayout = (ViewGroup) view.findViewById(R.id.nick_name_layout);
        nickNameLayout.setVisibility(View.GONE);
        gameSelectLayout = view.findViewById(R.id.game_select_layout);
        gameSelectLayout.setVisibility(View.GONE);
        gameSelectView = BaseGameSelectView.create(getActivity());
        // The game select view is both the controller's ready listener and a reader of its data,
        // so it must be attached before initViews asks the controller for the selected game.
        infoController.setReadyListener(gameSelectView);
        gameSelectView.setDataSource(infoController);
        ((ViewGroup) gameSelectLayout).addView(gameSelectView);

        // Picks the layout by the same rule as resetMomentLayout: an own page without a role card
        // uses my_moment_layout, and every other page uses moment_layout.
        if (homePageInfo.ownerId == homePageInfo.viewerId && !shouldShowRoleCard()) {
            momentLayout = view.findViewById(R.id.my_moment_layout);
        }else {
            momentLayout = view.findViewById(R.id.moment_layout);
        }
        momentLayout.setVisibility(View.GONE);
        // Clicks arrive in onClick, which reads the LinkForm that onMomentUpdated stores as this
        // layout's tag.
        momentLayout.setOnClickListener(this);
        roleManageContainer = view.findViewById(R.id.role_manage_container);
        roleManageContainer.setOnClickListener(this);
        roleManageContainer.setVisibility(View.GONE);

        // Only looked up when owner and viewer differ, so bottomView stays null on an own page.
        // onPanelAnchored, onJsonReceived and onKeywordChanged null-check it before use.
        if (homePageInfo.ownerId != homePageInfo.viewerId) {
            bottomView = (BaseHomeBottomView) view.findViewById(R.id.bottom_layout);
        }

        listView = (HomePageBaseListView) view.findViewById(R.id.home_page_listview);
        listAdapter = new HomeListAdapter(getActivity());
        listView.setController(infoController);

        listView.setAdapter(listAdapter);

        // The panel switches between the tips container and the list, showing loading, error or
        // empty states in place of the list.
        tipsView = new StatePanel(getActivity().getApplicationContext(), (LinearLayout) view.findViewById(R.id.tips_view),
            listView);

        // 截屏提示
        shareHelper = new ScreenShotDetector(getActivity());
        shareHelper.setListener(new ScreenShotDetector.ScreenShotListener() {
            @Override
            public void onScreenShot(String path) {
                // The share prompt is suppressed while the main drawer is open.
                if (!ensureLoad()) {
                    showShareConfirm();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Clears isMomentInited first, so the moment state counts as unknown until onMomentUpdated
        // sets it again.
        resetMomentLayout();
        infoController.initSelectedGame(gameId);
        resolveNickname();
        onPageLoaded();

        if (homePageInfo.pageType == HomePageType.VESTROLE || homePageInfo.ownerId != homePageInfo.viewerId) {
            if (shouldShowRoleCard()) {
                infoController.refreshUserPageForGame(homePageInfo.ownerId, gameId);
                nickNameLayout.setVisibility(View.VISIBLE);
                // Builds the nickname view only after the role card refresh has been requested.
                onDataRefresh();
            } else {
                nickNameLayout.setVisibility(View.GONE);
            }
            homeBgView.setVisibility(View.GONE);
            onLoadMore();
            // A vest-role page selects its role through the controller here; it does not load the
            // home page from this branch.
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                infoController.initSelectedRole();
            } else {
                // Passing false always takes the rebuild path in setPanelExpanded, so the data
                // holder is created or reinitialised and loaded here.
                setPanelExpanded(false);
                tipsView.showLoading();
                infoController.loadHomePage(homePageInfo.ownerId);
            }
            updateBottomView();
        } else {
            if (shouldShowRoleCard()) {
                infoController.refreshUserPageForGame(homePageInfo.ownerId, gameId);
                homeBgView.setVisibility(View.GONE);
                nickNameLayout.setVisibility(View.VISIBLE);
                onDataRefresh();
            } else {
                homeBgView.setVisibility(View.VISIBLE);
                nickNameLayout.setVisibility(View.GONE);
            }
            // onLoadMore runs after this call, so when no parent fragment exists the data holder
            // is handed the headerView from the previous build, or null on the first build.
            setPanelExpanded(false);
            onLoadMore();
            infoController.refreshSelectedGames();
            // hasMoreData is called for its side effects on the game selector and tips panel as
            // well as for its result. A false result reruns setPanelExpanded with the roles
            // refreshed just above.
            if (!hasMoreData()) {
                setPanelExpanded(false);
            } else {
                if (gameSelectView != null) {
                    gameSelectView.refreshTabs();
                }
            }

            infoController.loadHomePage(homePageInfo.ownerId);
        }
    }

    /**
     * A non-zero gameId field wins; zero falls back to the base class's game id.
     */
    @Override protected int getGameId() {
        int realGameId = gameId != 0 ? gameId : super.getGameId();
        return realGameId;
    }

    @Override
    public void onPageLoaded() {
        // The role card background is loaded again on each call and stretched to the full screen
        // width. The background view gets the same card height dimension for the current pageSize.
        Context context = GameConfig.getInstance().getContext();
        roleCardBackground = context.getResources().getDrawable(R.drawable.home_page_role_card_bg_smoba);
        int cardHeight = (int) ResourceUtils.getDimension2(homePageInfo.pageSize, R.dimen.home_page_my_role_card_height_common);
        roleCardBackground.setBounds(0, 0, DeviceUtils.getScreenWidth(GameConfig.getInstance().getContext()), cardHeight);

        // 添加背景图
        int height = (int) ResourceUtils.getDimension2(homePageInfo.pageSize, R.dimen.home_page_my_role_card_height_common);
        ViewGroup.LayoutParams layoutParams = homeBgView.getLayoutParams();
        layoutParams.height = height;
        homeBgView.setLayoutParams(layoutParams);
    }

    /**
     * Picks the moment layout that fits the current page and hides it.
     */
    private void resetMomentLayout(){
        // Before the view exists, getView returns null and only the flag is reset; momentLayout
        // keeps its earlier value.
        homePageInfo.isMomentInited = false;
        View view = getView();
        if (view != null) {
            if (homePageInfo.ownerId == homePageInfo.viewerId && !shouldShowRoleCard()) {
                momentLayout = view.findViewById(R.id.my_moment_layout);
            }else {
                momentLayout = view.findViewById(R.id.moment_layout);
            }
            momentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataRefresh() {
        // A new nickname view is built when none exists, when its type differs from pageSize, or
        // when BaseNickNameView.isViewOfType returns true; otherwise the current one is kept.
        // Clearing the layout before adding leaves exactly one child.
        if (nickNameView == null
            || nickNameView.getViewType() != homePageInfo.pageSize
            || BaseNickNameView.isViewOfType(nickNameView, homePageInfo.pageSize)) {
            nickNameView = BaseNickNameView.create(getActivity(), nickNameLayout, homePageInfo.pageSize, homePageInfo.isLiteMode);
            infoController.setLoadListener(nickNameView);
            nickNameView.setCallback(infoController);
            nickNameView.bindEntity(homePageInfo);
            nickNameView.applySkin(getActivity(), homePageInfo.pageSize);
            nickNameLayout.removeAllViews();
            nickNameLayout.addView(nickNameView);
            nickNameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshFinished(boolean hasMoreData, boolean showMyMoment) {
        // A data holder that disables moments forces the no-more-data path, whatever the caller
        // passed.
        if (dataHolder != null && dataHolder.isMomentDisabled()) {
            hasMoreData = false;
        }
        if (hasMoreData) {
            // The moment view is rebuilt when its type or its smoba-view check no longer matches
            // the page. The controller, entity and presenter are rebound on every call, even when
            // the view is reused.
            if (momentView == null
                ||momentView.getViewType() != homePageInfo.pageSize
                || !BaseMomentView.isSmobaView(momentView, homePageInfo.ownerId, homePageInfo.viewerId, shouldShowRoleCard())) {
                momentView = BaseMomentView.create(getActivity(), (ViewGroup) momentLayout, homePageInfo.ownerId, homePageInfo.viewerId, homePageInfo.pageSize, shouldShowRoleCard());
                ((ViewGroup) momentLayout).removeAllViews();
                ((ViewGroup) momentLayout).addView(momentView);
            }
            infoController.setMomentListener(momentView);
            momentView.setMomentEntity(homePageInfo);
            momentView.setPresenter(infoController);
            // showMyMoment selects which of the two report actions the moment view records.
            if (showMyMoment) {
                momentView.reportSecondaryAction();
            } else {
                momentView.reportPrimaryAction();
            }
            if (dataHolder != null) {
                dataHolder.setMomentView(momentView);
            }
        } else if (momentView != null){
            if (momentView.isMyMoment()) {
                momentLayout.setVisibility(View.GONE);
            }
            onRoleLoaded();
        }
    }

    @Override
    public void onMomentUpdated(LinkForm linkForm) {
        int scanFlag = 0;
        if (linkForm != null) {
            HomePageFunction func = MainTabManager.getInstance().getFunction(this.homePageInfo.pageIndex, pageIndex);
            try {
                if (func != null && func.extra != null) {
                    scanFlag = func.extra.optInt("showMoment");
                }
            } catch (Exception e) {
            }
            if (linkForm.isOpen == 0 || (homePageInfo.isInMainTab && scanFlag == 0)) {
                momentLayout.setVisibility(View.GONE);
                homePageInfo.isMomentShown = false;
            } else {
                homePageInfo.isMomentShown = true;
                // On an own page inside MainActivity, a my-moment view with zero unread items is
                // hidden; any other case shows the layout.
                if (homePageInfo.ownerId == homePageInfo.viewerId) {
                    if (isMainActivity(getActivity())) {
                        if (linkForm.unreadNum == 0 && momentView.isMyMoment()) {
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
                // Stored so that onClick can tell an open moment from a closed one and show its
                // tips.
                momentLayout.setTag(linkForm);
            }
        }
        else {
            momentLayout.setVisibility(View.GONE);
            homePageInfo.isMomentShown = false;
        }

        // Set on every path, including a null link form. onPageShow then rebuilds the list
        // items.
        homePageInfo.isMomentInited = true;
        // The flag is set and the page info reapplied on every path, including a null link form,
        // and onPageShow then rebuilds the list items.
        this.setHomePageInfo(homePageInfo);
        onPageShow();
    }

    @Override
    public void onLoadMore() {
        if (hasParentFragment()) {
            if (getHostFragment() != null
                && getHostFragment().createTabHolder() != null) {
                infoController.setDataChangeListener(getHostFragment().createTabHolder());
            }
            headerLayout.setVisibility(View.GONE);
            listView.setPadding(listView.getPaddingLeft(), 0,
                listView.getPaddingRight(), listView.getPaddingBottom());
        } else {
            if ( headerView != null && headerView.getHeaderType() == homePageInfo.pageSize && headerView.getRoleId() == homePageInfo.ownerId){
                return;
            }

            headerView = BaseHomeHeaderView.createHeader(getActivity(), homePageInfo.pageSize, homePageInfo.ownerId, homePageInfo.viewerId, true);
            infoController.setDataChangeListener(headerView);
            headerView.setFragment(this);
            headerView.setPresenter(infoController);
            headerView.refreshHeader();
            headerView.applySkin(getActivity(), homePageInfo.pageSize);
            if (!shouldShowRoleCard() && homePageInfo.pageSize == 10020){
                headerView.setBackgroundResource(R.drawable.xw_title_bar_bg);
            }
            ((ViewGroup) headerLayout).removeAllViews();
            ((ViewGroup) headerLayout).addView(headerView);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateBottomView(){
        // A null data holder counts as showing the bottom view. This method runs only on the
        // visitor or vest-role path of initViews.
        if (dataHolder == null || dataHolder.shouldShowBottom()) {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setFragment(this);
            bottomView.setPresenter(infoController);
            infoController.setFriendListener(bottomView);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasMoreData() {
        boolean canDrawerOpen = false;
        // The selector is hidden when updateGameOrder returns true or no role card is shown, and
        // may be shown again further down.
        if (infoController.updateGameOrder(this.homePageInfo.isInMainTab, this.homePageInfo.pageSize)
            || !shouldShowRoleCard()) {
            gameSelectLayout.setVisibility(View.GONE);
        }
        if (homePageInfo.isLiteMode) {
            tipsView.hide();
        }else if (infoController.getRolesByGame().size() > 0) {
            if (!homePageInfo.isGameSelectHidden
                && shouldShowRoleCard()) {
                tipsView.hide();
                gameSelectLayout.setVisibility(View.VISIBLE);
                gameSelectView.refresh();

                canDrawerOpen = true;

            }
            else {
                tipsView.hide();
            }
        }
        else {
            // With no roles, a failed load shows a retry that reruns initViews, and a visitor sees
            // the empty message. An own page that has not failed leaves the panel as it is.
            if (homePageInfo.isLoadFailed) {
                tipsView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initViews();
                    }
                });
            }
            else if (homePageInfo.ownerId != homePageInfo.viewerId){
                tipsView.showEmpty("Ta还没有绑定角色");
            }

        }
        return canDrawerOpen;
    }

    @Override
    public void setPanelExpanded(boolean expanded) {
        if (!expanded || dataHolder == null || dataHolder.getRoleGameId() != homePageInfo.pageSize){
            // A new holder is created only when none exists or its role game id differs; otherwise
            // the existing holder is reinitialised.
            if (dataHolder == null || dataHolder.getRoleGameId() != homePageInfo.pageSize) {
                dataHolder = HomePageDataFactory.create(getActivity(), homePageInfo.pageSize, this.homePageInfo.tabType, this);
            }
            if (infoController != null && infoController.getRolesByGame() != null){
                dataHolder.init(this.homePageInfo.ownerId, this.homePageInfo.viewerId, homePageInfo.pageSize, infoController.getRolesByGame());
            }
            if (infoController != null && infoController.getRolesByGame() != null) {
                dataHolder.setSelectedRole(infoController.getRolesByGame());
            }

            listView.setDataHolder(dataHolder);
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                dataHolder.setVestRole(true);
            }
            // The profile view is rebuilt only when its type no longer matches pageSize, and only
            // a rebuild rewires it to the holder, the panel callbacks, the moment view and the
            // adapter.
            if (profileView == null
                || profileView.getType() != homePageInfo.pageSize) {
                profileView = BaseHomePageView.createHomePageView(getActivity(), getActivity(), homePageInfo.pageSize, homePageInfo.isLiteMode);

                dataHolder.setRoleInfoView(profileView);
                if (hasParentFragment()) {
                    if (getHostFragment() != null && getHostFragment().createTabHolder() != null) {
                        dataHolder.setPanelCallbacks(getHostFragment().createTabHolder());
                    }
                } else {
                    dataHolder.setPanelCallbacks(headerView);
                }
                dataHolder.setMomentView(momentView);

                profileView.setCardCallback(dataHolder);
                profileView.setIds(homePageInfo.ownerId, homePageInfo.viewerId);
                // Receives the visible height computed by getVisibleShareHeight.
                profileView.setTabType(getVisibleShareHeight());

                profileView.setFragment(this);
                listAdapter.setRoleInfoView(profileView);
            }
            if (homePageInfo.pageType == HomePageType.VESTROLE) {
                profileView.setShowCard(true);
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
        if (isMainActivity(hostActivity)) {
            ((MainActivity) hostActivity).toggleDrawer();
            EventReporter.reportDrawerOpen();
            EventReporter.reportUserEvent22700(homePageInfo.viewerId);
        }
    }

    @Override public int getHeaderHeight() {
        // The top layout's height minus the header height dimension, clamped at zero. Example: 600
        // minus 150 gives 450; 100 minus 150 gives 0.
        int hiden = (int) (topLayout.getHeight() - GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.smoba_home_header_height));
        return hiden <= 0 ? 0 :  hiden;
    }

    @Override public int getDefaultScrollY() {
        // The root view's height minus the header's height (0 when there is no header), or 0
        // before the view exists.
        int scrollY = 0;
        if (getView() != null) {
            scrollY = getView().getHeight() - (headerView == null ? 0 : headerView.getHeight());
        }
        return scrollY;
    }

    @Override public int getTopOffset() {
        // The root view's height minus the top layout's height, or 0 before the view exists.
        return getView() == null ? 0 : getView().getHeight() - getMaxScroll();
    }

    @Override public int getMaxScroll() {
        return topLayout.getHeight();
    }

    @Override
    public void onPanelAnchored() {
        if (hasParentFragment() && getHostFragment() != null) {
            getHostFragment().onPanelAnchored();
        } else {
            if (roleManageContainer.getVisibility() == View.VISIBLE) {
                roleManageContainer.setVisibility(View.GONE);
                if (headerView != null) {
                    headerView.setHeaderTag(View.GONE);
                }
                if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                    bottomView.onHomePageInfoChanged(homePageInfo);
                }
            } else {
                if (roleManageView == null) {
                    roleManageView = BaseRoleManageView.create(getActivity(), this);
                    ((ViewGroup) roleManageContainer).removeAllViews();
                    ((ViewGroup) roleManageContainer).addView(roleManageView);
                }
                List<Role> roleList = getRoleList();
                List<RoleCardEntity> roles = new ArrayList<>();
                for (Role roleModel : roleList) {
                    // Each Role returned by getRoleList must be a RoleModel, or this cast throws.
                    RoleModel role = (RoleModel) roleModel;
                    RoleCardEntity roleCardEntity = new RoleCardEntity();
                    roleCardEntity.roleIcon = role.f_roleIcon;
                    roleCardEntity.roleId = role.f_roleId;
                    roleCardEntity.roleName = role.f_roleName;
                    roleCardEntity.isMainRole = role.f_isMainRole;
                    roleCardEntity.areaNames = role.roleTextArray;
                    roleCardEntity.areaName = role.f_areaName;
                    try {
                        // A negative jobId is replaced with data.job from the role's card JSON; if
                        // that JSON has no "data" object, the negative value is kept. A parse
                        // failure only prints the error, and the card is still added with its
                        // jobId field left at its default.
                        if (role.jobId < 0) {
                            JSONObject jsonCard = new JSONObject(role.roleCardJSon);
                            JSONObject data = jsonCard
                                .optJSONObject("data");
                            if (data != null) {
                                roleCardEntity.jobId = data.optInt("job");
                            } else {
                                roleCardEntity.jobId = role.jobId;
                            }
                        } else {
                            roleCardEntity.jobId = role.jobId;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    roles.add(roleCardEntity);
                }
                roleManageView.setRoles(roles);
                roleManageView.applySkin(getActivity(), homePageInfo.pageSize);
                roleManageContainer.setVisibility(View.VISIBLE);
                if (headerView != null) {
                    headerView.setHeaderTag(View.VISIBLE);
                }
                // The panel-open event differs for an own page and a visitor's page.
                if (homePageInfo.ownerId == homePageInfo.viewerId) {
                    EventReporter.reportUserEvent22701(homePageInfo.ownerId);
                } else {
                    EventReporter.reportEvent22807();
                }
            }
        }
    }

    @Override public ViewGroup getContainerView() {
        return getView() == null ? null : (ViewGroup) getView();
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        if (homePageInfo.pageType == HomePageType.VESTROLE
            && json != null) {
            try {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    homePageInfo.canChat = data.optBoolean("canChat");
                    homePageInfo.ownerId = NumberParser.optJsonLong(data, "userId");
                    homePageInfo.realUserId = NumberParser.optJsonLong(data, "realUserId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A visible bottom view is refreshed on every response, for any page type.
        if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
            bottomView.onHomePageInfoChanged(homePageInfo);
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The picker shown here is the one that onPanelCollapsed created before it requested the
        // permission.
        ActionSheetHelper.showPhotoMenu(getActivity(), clipImageHolder);
    }

    @Override
    public void onPanelCollapsed() {
        RoleModel roleModel = dataHolder.getRoleModel();
        if (roleModel != null) {
            if (this.homePageInfo.ownerId == this.homePageInfo.viewerId) {
                clipImageHolder = new ClipImagePicker(this);
                clipImageHolder.setResultCallback(createCropHelper(roleModel.f_roleId + ""));
                requestCameraPermission();
            } else {
                String path = roleModel.roleBigIcon;
                if (TextUtils.isEmpty(path)) {
                    path = roleModel.f_roleIcon;
                }
                if (!TextUtils.isEmpty(path)) {
                    ArrayList<ImgUri> datas = new ArrayList<>();
                    datas.add(new ImgUri("0", path));
                    HeadPagerActivity.launchImg(getActivity(), 0, false, datas);
                }
            }
        }
    }

    /**
     * Keeps the callback in a field so that restoreFragmentState can attach it to a picker again.
     */
    private ClipImageCallback createCropHelper(String clickRoleId) {
        cropHelper = infoController.createImageCropCallback(getActivity(), clickRoleId);
        return cropHelper;
    }

    @Override public void onFragmentResult(Bundle extras, int requestCode, int resultCode,
        Intent imageReturnedIntent) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {

            infoController.onImageCropResult(clipImageHolder, extras, requestCode, resultCode, imageReturnedIntent);
        }
    }

    @Override public Bundle saveFragmentState() {
        // Saves nothing before the view exists. The crop file name and the clicked role id are
        // each saved only when present.
        final Bundle state = new Bundle();
        if (getView() != null) {
            if (clipImageHolder != null) {
                state.putString("KEY_CROP_IMAGE_RESULT_PATH", clipImageHolder.getFileName());
            }
            if (getRoleModel() != null) {
                state.putString("mClickRoleId", getRoleModel().f_roleId + "");
            }
        }
        return state;
    }

    @Override public void restoreFragmentState(Bundle state) {
        if (state != null) {

            // The role id is null when none was saved. The recreated callback is attached only
            // when a picker already exists.
            cropHelper = createCropHelper(state.getString("mClickRoleId"));
            if (clipImageHolder != null) {
                clipImageHolder.setResultCallback(cropHelper);
            }

        }
    }

    @Override
    public void onPageShow() {
        if (hostActivity != null) {
            // Posted to the UI thread because it is reached from data callbacks such as
            // onMomentUpdated. An empty data holder leaves the adapter's items unchanged;
            // otherwise an extra PageItem(12) goes first when moment entry is enabled and the page
            // belongs to someone else or shows a role card.
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataHolder.getItems().size() > 0) {
                        List<PageItem> items = new ArrayList<>();
                        if (dataHolder.isMomentEntryEnabled()
                            && (homePageInfo.ownerId != homePageInfo.viewerId || shouldShowRoleCard())){
                            items.add(new PageItem(12));
                        }
                        items.addAll(dataHolder.getItems());
                        listAdapter.setItems(items);
                    }
                }
            });
        }
    }

    @Override
    public void onPageResumed() {
        listView.onPageShow();
    }

    @Override
    public void onPageHide() {
        listView.onPageHide();
    }

    @Override public void onPageDestroyed() {
        listView.onPageDestroyed();
    }

    @Override
    public void onTabSwitched() {
        if (listAdapter != null){
            listAdapter.refresh();
        }
    }

    @Override public int getTabPosition(int scrollY) {
        // Passes scrollY to the adapter as a position and returns that item's view type.
        return listAdapter.getItemViewType(scrollY);
    }

    @Override public Object getTabItem(int position) {
        return listAdapter.getItem(position);
    }

    private int getVisibleShareHeight(){
        // Screen height minus the visible bottom of the top layout, minus the height of the main
        // tab bar measured from its top to the screen bottom. Example: 1920 screen, header bottom
        // 600 and tab top 1770 give 150 for the tab and 1170 in total. The tab term is 0 outside
        // the main tab of MainActivity.
        int screenH = GameConfig.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
        Rect r = new Rect();
        // 顶部
        topLayout.getLocalVisibleRect(r);
        int headerBottom = r.bottom;
        // 底部TAB
        int tabTop = 0;
        if (homePageInfo.isInMainTab && isMainActivity(hostActivity)) {
            RadioGroup tabGroup = ((MainActivity) hostActivity).getTabGroup();
            if (tabGroup != null) {
                tabGroup.getGlobalVisibleRect(r);
                tabTop = screenH - r.top;
            }
        }
        return screenH - headerBottom - tabTop;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_moment_layout || id == R.id.moment_layout) {
            // Only a LinkForm tag set by onMomentUpdated does anything. When open, the moment
            // detail is launched, and on an own page a my-moment view is then collapsed through
            // onRefreshFinished(false, true); when closed, the form's tips are toasted.
            Object tag = view.getTag();
            if (tag != null && tag instanceof LinkForm) {
                LinkForm linkform = (LinkForm) tag;
                if (linkform.isOpen == 1) {
                    openMomentDetail();
                    if (homePageInfo.ownerId == homePageInfo.viewerId && momentView.isMyMoment()) {
                        onRefreshFinished(false, true);
                    }
                    if (homePageInfo.ownerId == homePageInfo.viewerId) {
                        EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_HOMEPAGE_ENTER, homePageInfo.ownerId);
                    }
                } else {
                    showToast(linkform.tips);
                }
            }
        } else if (id == R.id.role_manage_container) {
            // Clicking the open role-manage container reaches the closing branch of
            // onPanelAnchored.
            onPanelAnchored();
        }
    }

    private void openMomentDetail() {
        // A non-negative sourceType on the host intent is passed on with the owner id; otherwise
        // an own page and a visitor's page use fixed source values and different owner ids.
        int preSourceType = getActivity().getIntent().getIntExtra("sourceType", -1);
        if (preSourceType >= 0) {
            MomentMainActivity.launch(getActivity(), homePageInfo.ownerId, preSourceType, homePageInfo.momentExtra);
        } else {
            if (homePageInfo.ownerId == homePageInfo.viewerId) {
                MomentMainActivity.launch(getActivity(), 0L, 5, homePageInfo.momentExtra);
            } else {
                MomentMainActivity.launch(getActivity(), homePageInfo.ownerId, 2, homePageInfo.momentExtra);
            }
        }
    }

    @Override public boolean handleBackPressed() {
        // Consumes the back press only while the role-manage panel is open, closing it and
        // clearing the header tag.
        boolean handled = false;
        if (roleManageContainer != null && roleManageContainer.getVisibility() == View.VISIBLE) {
            roleManageContainer.setVisibility(View.GONE);
            handled = true;
            if (headerView != null) {
                headerView.setHeaderTag(View.GONE);
            }
        }
        return handled;
    }

    @Override public void onScrollStart() {
        listView.setSelection(0);
    }

    @Override public void onNameTitle(String path) {
        // An empty path builds a share bitmap from the views; a path from the screenshot detector
        // is shared as a file.
        if (listView != null) {
            if (TextUtils.isEmpty(path)) {
                captureShareBitmap(new ResultCallback<Bitmap>() {
                    @Override public void onResult(Bitmap result) {
                        if (result != null) {
                            ImageShareActivity.startWithBitmapNoBottom(getActivity(), "我的战绩分享", result);
                        }
                    }
                });
            } else {
                ImageShareActivity.startWithImagePath(getActivity(), "我的战绩分享", path, true);
            }
        }
    }

    public BaseTabHomeView applySkin() {
        // Returns the list's tab indicator when it is a BaseTabHomeView, and null before the list
        // exists or when the indicator is of another type.
        View head = listView == null ? null : listView.findViewById(R.id.tab_indicator_layout_id);
        if (head != null && head instanceof BaseTabHomeView) {
            return (BaseTabHomeView) head;
        }else {
            return null;
        }
    }

    private void captureShareBitmap(final ResultCallback<Bitmap> callback) {
        if (callback != null) {
            // Posted to the main thread and skipped once the fragment is destroyed. A
            // PgBattleTabFragment child renders the top container itself and its result goes
            // straight to the callback; the other known children return a bitmap that is stacked
            // under the top layout.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed_() && topLayout != null) {
                        HomePageBaseFragment childFragment = getChildFragment();
                        Bitmap childBitmap = null;
                        if (childFragment instanceof PUBGBattleMainFragment) {
                            childBitmap = ((PUBGBattleMainFragment) childFragment).createShareBitmap(getActivity());
                        } else if (childFragment instanceof PGBattleMainFragment) {
                            childBitmap = ((PGBattleMainFragment) childFragment).createShareBitmap();
                        } else if (childFragment instanceof CommonBattleTabFragment) {
                            childBitmap = ((CommonBattleTabFragment) childFragment).createShareBitmap();
                        } else if (childFragment instanceof PgBattleTabFragment) {
                            View[] views = {topLayoutContainer};
                            Bitmap result = ((PgBattleTabFragment) childFragment).createShareBitmap(views);
                            callback.onResult(result);
                        }
                        if (childBitmap != null) {
                            // The width comes from the child bitmap, and the height is the child's
                            // height plus the top layout's. Example: a 1080x1500 child under a 400
                            // pixel top layout gives 1080x1900, with the child drawn from y 400.
                            Bitmap result = Bitmap.createBitmap(childBitmap.getWidth(), childBitmap.getHeight() + topLayout.getHeight(), Bitmap.Config.RGB_565);
                            if (result == null) {
                                TGTToast.showToast("内存不够,生成分享图片错误！");
                            } else {
                                Canvas canvas = new Canvas(result);
                                canvas.drawColor(0);
                                // The top background is drawn before the top layout so the layout
                                // sits on top of it.
                                topLayoutBg.draw(canvas);
                                topLayout.draw(canvas);
                                canvas.drawBitmap(childBitmap, 0, topLayout.getHeight(), new Paint());
                                callback.onResult(result);
                            }
                        }
                    }
                }
            });
        }
    }

    public void showShareConfirm() {
        FragmentActivity activity = getActivity();
        // Does nothing before findViews has run or when the activity is invalid. A dialog still
        // waiting for an answer is shown again instead of being rebuilt.
        if (headerLayout == null || ActivityStateUtil.isActivityInvalid(activity)) {
            return;
        }

        if (shareConfirmDialog == null) {
            shareConfirmDialog = new SmobaBattleShareConfirmDialog(activity);
            shareConfirmDialog.setOnConfirmListener(new SmobaBattleShareConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean confirm) {
                    if (confirm) {
                        // Shares the screenshot detector's last saved path; an empty path only
                        // shows a failure toast.
                        String path = shareHelper.getLastPath();
                        if (TextUtils.isEmpty(path)) {
                            TGTToast.showToast("获取分享截图失败！");
                            return;
                        }
                        onNameTitle(path);
                    }
                    shareConfirmDialog = null;
                }
            });
        }
        shareConfirmDialog.show();
    }

    @Override public View createView() {
        return listView;
    }

    @Override public void onKeywordChanged(final String keyword) {
        // Without a bottom view, as on an own page, the keyword is ignored.
        if (bottomView != null) {
            bottomView.loadQrCode(keyword);
        }
    }
}
