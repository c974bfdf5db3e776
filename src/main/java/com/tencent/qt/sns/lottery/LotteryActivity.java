/*
 * Activity with four tabs (宝藏, 排行, 兑换, 记录) in a view pager, plus a role selector in the title bar.
 * initViews builds the tabs, then posts showRoleSelector 200ms later. When the selector resolves a
 * role, refreshAllTabs pushes it to every created tab fragment that extends LotteryBaseFragment
 * through updateRole. The exchange and records callbacks both return the pager to the first tab.
 */
package com.tencent.qt.sns.lottery;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.activity.info.ex.FragmentTab;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.pc_cf.ServerTimeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.lottery.rank.LotteryRankFragment;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.RoleNavTitleController;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.ui.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends CFTitleBarActivity implements
        LotteryExchangeFragment.ExchangeHost, MyRecordsFragment.OnLotteryClickListener{

    /**
     * Injected by ButterKnife.bind in initData. initExtras and setupTabs use both views, so
     * binding must already have happened when they run.
     */
    @BindView(R.id.viewpager)
    ViewPagerFixed tabContentViewPager;
    @BindView(R.id.tab_container_view)
    NewsScrollPageIndicator tabTitleContainerView;

    /**
     * Null until createTabs first runs. bindTab and refreshAllTabs read it, and refreshAllTabs
     * assumes it is non-null.
     */
    private ArrayList<TabHost> tabs = null;
    protected TabFragmentHelper tabPagerAdapter = new TabFragmentHelper<>();
    /**
     * The last accepted game profile. isAreaChanged compares against it so that a profile from the
     * same area does not trigger another refresh.
     */
    private AccountRole.GameProfile selectedProfile;
    /**
     * Written into each tab's arguments when the tabs are built. Because the tabs are built before
     * the selector is shown, that value is null at that point, and later roles reach the fragments
     * only through updateRole.
     */
    private GameRole selectedRole;

    @Override
    protected void initViews() {
        // A blocked WeChat login closes the activity before any tabs or role selector are created.
        if (GuestHomeHelper.blockIfWechatLogin()) {
            finish();
            return;
        }
        super.initViews();
        setupTabs();


        // Posting to the main handler defers the selector until after initViews returns, so the
        // tabs already exist when a role callback calls refreshAllTabs.
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRoleSelector();
            }
        }, 200);
    }


    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        TitleBarUtil.applyDefaultTheme(titleBar);
        // The rules button opens a web view on the rule page, with its relative path resolved by
        // UrlUtils.
        addTitleButton("规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openWebView(LotteryActivity.this, UrlUtils.resolveUrl("/php_cgi/cf_news/php/varcache_lottery_rule.php"));
            }
        }).setTextColor(getResources().getColor(R.color.common_color_12));
        setTitle("王者宝藏");


        //切换TAB
        tabContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from cancelling toasts is only printed, so onPause always finishes
        // normally.
        try {
            SuperActivityToast.cancelAllSuperToasts();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list only once, using a double-brace anonymous ArrayList.
     * ServerTimeHelper.getServerTime is called first, each time the list is built.
     */
    private List<TabHost> createTabs() {
        if(null == tabs) {
            ServerTimeHelper.getServerTime();
            tabs =
                    new ArrayList<TabHost>() {
                        {
                            //宝藏
                            FragmentTab lotteryTab = new FragmentTab<>("宝藏",
                                    LotteryFragment.class, "宝藏");
                            // Every tab gets the same selectedRole in its arguments.
                            BattleDisplayUtils.putGameRole(lotteryTab.getArgs(), selectedRole);
                            add(lotteryTab);
                            //排行
                            FragmentTab rankTab = new FragmentTab<>("排行",
                                    LotteryRankFragment.class, "排行");
                            BattleDisplayUtils.putGameRole(rankTab.getArgs(), selectedRole);
                            add(rankTab);
                            //兑换
                            FragmentTab exchangeTab = new FragmentTab<>("兑换",
                                    LotteryExchangeFragment.class, "兑换");
                            BattleDisplayUtils.putGameRole(exchangeTab.getArgs(), selectedRole);
                            add(exchangeTab);
                            //记录
                            FragmentTab recordsTab = new FragmentTab<>("记录",
                                    RecordsEntryFragment.class, "记录");
                            BattleDisplayUtils.putGameRole(recordsTab.getArgs(), selectedRole);
                            add(recordsTab);
                        }
                    };
        }
        return tabs;
    }

    protected void setupTabs() {
        // The adapter has to be attached to the indicator and pager before setTabs, so the tabs
        // have somewhere to render.
        tabPagerAdapter.attach(tabTitleContainerView, tabContentViewPager, getSupportFragmentManager());
        tabPagerAdapter.setTabs(createTabs(), new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_lottery_tab;
            }

            @Override
            public void bindTab(View view, int position) {
                // Ignores positions with no matching tab entry, for example if the indicator asks
                // for more positions than the list holds.
                if (tabs == null || position >= tabs.size()) {
                    return;
                }
                // Zero width with weight 1 shares the row equally: with four tabs, each gets a
                // quarter of the indicator width.
                LinearLayout.LayoutParams tmpLp = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tmpLp.weight = 1;
                view.setLayoutParams(tmpLp);
                Button tab = (Button) view.findViewById(R.id.filter_name);
                if (tab != null) {
                    TabHost t = tabs.get(position);
                    bindButtonText(tab, t);
                }


            }

            private void bindButtonText(Button button, TabHost tab) {
                // Only FragmentTab entries get their text from getType; any other TabHost keeps
                // the layout's text.
                if (tab instanceof FragmentTab) {
                    button.setText(((FragmentTab) tab).getType());
                }
            }
        });
    }

    RoleNavTitleController roleController;
    private void showRoleSelector() {
        // The controller is attached to the title bar layout and uses the current CF account UUID
        // and user id. Those values are read once, when the selector is created.
        roleController = new RoleNavTitleController(this, titleBar.getTitleLayout(), 1, CfAccountHelper.getInstance().getCfAccountUuid(),
                AccountMgr.getInstance().getMyselfUserId());
        roleController.setArrowIcon(R.drawable.choose_double_arrow_dark_up_down);
        roleController.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener() {
            @Override
            public void onRoleResolved(AccountRole.GameProfile gameProfile, AccountRole.PlatProfile platProfile) {
                TLog.d(tag, "onRoleSelected");
                hideLoading();
                // If no profile was resolved and none was chosen before, every tab is refreshed
                // with a null role. If a profile was chosen earlier and the new one is null,
                // nothing is refreshed.
                if (gameProfile == null && selectedProfile == null) {
                    refreshAllTabs(null);
                } else {
                    onHide();
                    // A missing platform profile gives an empty account, which blocks the refresh
                    // below.
                    String account = platProfile != null ? platProfile.account : "";
                    // The refresh needs a profile, a non-empty account and a changed area. If area
                    // 5 is selected and area 5 arrives again, nothing happens; if area 7 arrives,
                    // selectedRole is rebuilt and all tabs refresh.
                    if (gameProfile != null && !TextUtils.isEmpty(account) && isAreaChanged(gameProfile)) {
                        selectedProfile = gameProfile;
                        selectedRole = new GameRole(platProfile, selectedProfile);
                        refreshAllTabs(selectedRole);
                        return;
                    }
                }
            }
        });
        // Starts role resolution; the result arrives later through onRoleResolved.
        roleController.refreshRole();
    }

    private void refreshAllTabs(GameRole role) {
        TLog.d("tester", "refreshTabListData");
        // Goes by the tab list size, so each position gets one refreshTab call.
        for (int i = 0; i < tabs.size(); i++) {
            refreshTab(i, role);
        }
    }

    private void refreshTab(int position, GameRole role) {
        if (tabPagerAdapter != null) {
            // A page whose fragment has not been created yet returns null and is skipped, so only
            // the created fragments receive the role.
            Fragment fragment = tabPagerAdapter.getFragment(position);
            if (fragment != null && fragment instanceof LotteryBaseFragment) {
                ((LotteryBaseFragment) fragment).updateRole(role);
            }
        }
    }

    private boolean isAreaChanged(AccountRole.GameProfile newGameProfile) {
        // Only the area id is compared. A new profile in the same area counts as unchanged, and
        // the first profile always counts as changed.
        return selectedProfile == null
                || selectedProfile.getAreaId() != newGameProfile.getAreaId();
    }

    @Override
    public void onExchangeConfirmed() {
        // Index 0 is the 宝藏 tab, the first one added in createTabs.
        tabContentViewPager.setCurrentItem(0);
    }

    @Override
    public void onGoLottery() {
        tabContentViewPager.setCurrentItem(0);
    }
}
