/*
 * Shows the current player's warehouse as three swipeable tabs of MyWareHouseFragment, one per
 * wealth type, under a panel that shows two point totals. initViews builds the tabs, then creates
 * a role selector in the title bar 200 ms later. Each time the selector resolves a different area
 * or account, the points are zeroed, both point requests go out, and every tab gets a fresh
 * UserMobileZoneContext. The gameProfile, account and uin fields are shared state. Request
 * callbacks compare against them to drop answers meant for a role that is no longer shown.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.pc_cf.ServerTimeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.mobile.v3.RoleNavTitleController;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetCFPointProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetHistoryGameInfoProtocol;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.uicomponent.FixCrashViewPager;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MyWareHouseActivity extends CFTitleBarActivity {

    /**
     * Null until loadRoleSelector runs on the delayed main-thread post from initViews.
     */
    RoleNavTitleController roleSelector;
    @BindView(R.id.view_pager)
    protected FixCrashViewPager tabContentViewPager;
    @BindView(R.id.tab_container_view)
    protected NewsScrollPageIndicator tabTitleContainerView;
    @BindView(R.id.user_game_info_view)
    protected MyUserGameInfoView user_game_info_view;
    @BindView(R.id.empty_view)
    protected EmptyView mEmptyView;
    protected TabFragmentHelper tabHelper = new TabFragmentHelper();
    /**
     * The two totals shown together by user_game_info_view; both go back to 0 on every role change
     * and are filled in separately by the two requests.
     */
    private int cfPoint = 0;
    private int gamePoint = 0;
    /**
     * Starts null, becomes an empty context in initViews, and is replaced each time a changed role
     * is resolved.
     */
    private UserMobileZoneContext userZoneContext;
    private AccountRole.GameProfile gameProfile;
    private String account;
    private long uin;
    private ArrayList<TabHost> tabs = null;
    /**
     * Indexes match the tab order built in getTabs, so position 0, 1 and 2 label the WUQI, JUESE
     * and DAOJV fragments both on screen and in the stats event.
     */
    private static String[] TAB_TITLES = new String[]{"武器", "角色", "道具"};

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWareHouseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        initTabs();
        userZoneContext = new UserMobileZoneContext();
        // Runs on the main thread 200 ms after initViews, so roleSelector stays null for that
        // interval.
        MainThreadHandler.getInstance().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadRoleSelector();
            }
        }, 200);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the @BindView fields from the inflated layout through
        // MyWareHouseActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        tabContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int postion)
            {
                super.onPageSelected(postion);
                String type = "";
                // Only positions 0 to 2 have a title; any other position reports an empty type.
                if (postion==0){
                    type = TAB_TITLES[0];
                }else if (postion==1){
                    type = TAB_TITLES[1];
                }else if (postion==2){
                    type = TAB_TITLES[2];
                }
                Properties p = new Properties();
                p.put("type", type);
                StatUtil.reportEvent("手游仓库_TAB切换", p);
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.my_ware_house_activity;
    }

    @Override
    protected void initTitleView()
    {
        super.initTitleView();
    }

    private void loadRoleSelector() {
        // The selector is placed in the title bar's layout and is keyed by the CF account uuid and
        // the user id of the logged-in user.
        roleSelector = new RoleNavTitleController(this, titleBar.getTitleLayout(),
                1, CfAccountHelper.getInstance().getCfAccountUuid(), AccountMgr.getInstance().getMyselfUserId());
        roleSelector.setArrowIcon(R.drawable.choose_double_arrow_dark_up_down);
        roleSelector.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener()
        {
            @Override
            public void onRoleResolved(AccountRole.GameProfile gameProfile,
                                       AccountRole.PlatProfile platProfile) {
                TLog.d(tag, "onRoleSelected");
                hideLoading();
                // The empty hint shows only when neither the new role nor a previously resolved
                // one exists; in that case the selector is also made unclickable.
                if (gameProfile == null && MyWareHouseActivity.this.gameProfile == null)
                {
                    mEmptyView.showHint("没有游戏资料!");
                    roleSelector.setClickEnabled(false);
                    return;
                }
                // If the new gameProfile is null but an older one is stored, the view stays as it
                // was, because the reload branch below is skipped.
                roleSelector.setClickEnabled(true);
                mEmptyView.hide();
                final String account = null != platProfile?  platProfile.account:"";

                if(gameProfile != null && !TextUtils.isEmpty(account)) {

                    // Reload only when the resolved role differs from the current one
                    if (MyWareHouseActivity.this.isRoleChanged(gameProfile, account)) {
                        // Zeroing before the requests go out keeps the old role's numbers off
                        // screen while the new ones load.
                        resetPoints();
                    } else {
                        return;
                    }
                    // These must be assigned before requestGameData, since both requests read
                    // gameProfile, account and uin.
                    MyWareHouseActivity.this.gameProfile = gameProfile;
                    MyWareHouseActivity.this.account = account;
                    if( platProfile != null ) {
                        MyWareHouseActivity.this.uin = platProfile.uin;
                    }
                    userZoneContext = new UserMobileZoneContext(MyWareHouseActivity.this.account,MyWareHouseActivity.this.gameProfile);
                    requestGameData();
                    // Pushes the new context into every tab fragment that already exists.
                    refreshTabData();
                }
            }
        });
        // Starts role resolution, which ends in onRoleResolved above.
        roleSelector.refreshRole();
    }
    private boolean isRoleChanged(AccountRole.GameProfile gameProfile, String account) {
        // A stored area 5 and account "a" against a new area 5 and account "a" gives false, so no
        // reload happens. A different area id, a different account, or nothing stored yet gives
        // true.
        return this.gameProfile == null || TextUtils.isEmpty(this.account) || this.gameProfile.getAreaId() != gameProfile.getAreaId() || !this.account.equals(account);
    }

    private void resetPoints() {
        TLog.d("robin", "reset");
        cfPoint = 0;
        gamePoint = 0;
        refreshUserGameInfo();
    }

    private void refreshUserGameInfo() {
        TLog.d("robin", "refreshUserGameInfoView mCfPoint:" + NumberUtils.toSafeString(cfPoint) + "; mGPPoint:" + NumberUtils.toSafeString(gamePoint));
        if (user_game_info_view != null) {
            user_game_info_view.setPoints(cfPoint, gamePoint);
        }
    }

    /**
     * The two requests run independently, and each one writes only its own point field before
     * redrawing.
     */
    public void requestGameData() {
        requestHistoryGameInfo();
        requestCfPoint();
    }

    private void requestHistoryGameInfo() {
        // Needs gameProfile to be non-null, which onRoleResolved guarantees before calling
        // requestGameData.
        PCGetHistoryGameInfoProtocol.Param param = new PCGetHistoryGameInfoProtocol.Param(account, gameProfile.getAreaId());
        // Captured so the callback can tell whether the role changed while the request was in
        // flight.
        final AccountRole.GameProfile requestProfile = gameProfile;
        final String requestAccount = account;
        new PCGetHistoryGameInfoProtocol().execute(param, new SuccessCallback<PCGetHistoryGameInfoProtocol.Param>() {
            @Override
            public void onSuccess(PCGetHistoryGameInfoProtocol.Param data) {
                // The profile is compared by reference, so a response counts only if no newer role
                // has been stored since the request was sent.
                if (!isDestroyed_() && data.historyGameInfo != null
                        && requestProfile == gameProfile && TextUtils.equals(requestAccount, account)) {
                    // NumberUtils.toSafeInt turns game_point into an int.
                    gamePoint = NumberUtils.toSafeInt(data.historyGameInfo.game_point);
                    refreshUserGameInfo();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        }, true);
    }

    private void requestCfPoint() {
        PCGetCFPointProtocol.CashQueryParam param = new PCGetCFPointProtocol.CashQueryParam();
        param.areaId = gameProfile.getAreaId();
        // uin comes from the last non-null platProfile, or stays 0 if none was ever seen.
        param.uin = uin;
        final AccountRole.GameProfile requestProfile = gameProfile;
        final String requestAccount = account;
        new PCGetCFPointProtocol().execute(param, new SuccessCallback<PCGetCFPointProtocol.Result>() {
            @Override
            public void onSuccess(PCGetCFPointProtocol.Result data) {
                // Applies the same stale-response check as requestHistoryGameInfo, and a null
                // result is ignored.
                if (data != null && requestProfile == gameProfile && TextUtils.equals(requestAccount, account)) {
                    // The cash value is cast to int before display.
                    cfPoint = (int) data.cash;
                    refreshUserGameInfo();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    private void refreshTabData() {
        TLog.d("robin", "refreshTabListData");
        // One refresh per tab built by getTabs, so three in total.
        for (int i = 0; i < tabs.size(); i++) {
            refreshTab(i);
        }
    }

    private void refreshTab(int index) {
        if (tabHelper != null) {
            // getFragment can return null for a tab whose fragment does not exist yet; that tab is
            // skipped.
            Fragment fragment = tabHelper.getFragment(index);
            if (fragment != null) {
                if (fragment instanceof MyWareHouseFragment) {
                    ((MyWareHouseFragment) fragment).setZoneContext(userZoneContext);
                }
            }
        }
    }

    private List<TabHost> getTabs() {
        // The tabs are built once, and later calls return the same list.
        if (tabs == null) {
            ServerTimeHelper.getServerTime();
            tabs = new ArrayList<TabHost>() {
                {
                    MyWareHouseFragment warp = new MyWareHouseFragment();
                    // When this runs from initViews through initTabs, userZoneContext has not been
                    // assigned yet. The fragments receive the real context later through
                    // refreshTab.
                    warp.setArguments(MyWareHouseFragment.buildArguments(wealth_types.WEALTH_TYPE_W_WUQI.getValue(), userZoneContext));
                    add(warp);
                    warp = new MyWareHouseFragment();
                    warp.setArguments(MyWareHouseFragment.buildArguments(wealth_types.WEALTH_TYPE_D_JUESE.getValue(), userZoneContext));
                    add(warp);
                    warp = new MyWareHouseFragment();
                    warp.setArguments(MyWareHouseFragment.buildArguments(wealth_types.WEALTH_TYPE_C_DAOJV.getValue(), userZoneContext));
                    add(warp);
                }
            };
        }
        return tabs;
    }

    protected void initTabs() {
        // Attaching first links the indicator, pager and fragment manager before setTabs adds the
        // pages.
        tabHelper.attach(tabTitleContainerView, tabContentViewPager, getSupportFragmentManager());
        tabHelper.setTabs(getTabs(), new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_warehouse_tab;
            }

            @Override
            public void bindTab(View tabView, int position) {
                // Ignores positions that have no built tab, so TAB_TITLES is never indexed past
                // the tab list.
                if (tabs == null || position >= tabs.size()) {
                    return;
                }
                // Tabs share the indicator width equally
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                // With width 0 and height -1 (match parent), each tab takes an equal share of the
                // indicator's width.
                layoutParams.weight = 1;
                tabView.setLayoutParams(layoutParams);
                Button tv = (Button)tabView.findViewById(R.id.filter_name);
                if (tv != null) {
                    // The title is set only if the tab layout contains a filter_name button.
                    tv.setText(TAB_TITLES[position]);
                }
            }
        });
    }
}
