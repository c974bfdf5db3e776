/*
 * Shows a mobile player's overall battle record: a header with the best firearm, an army profile
 * view, and a pager of per-game-type fragments. launch, buildUri and parseArgs carry the zone, the
 * self-or-friend flag, the game type and a red-point flag through a page URI. initViews checks
 * these arguments, then measures the header, installs listeners, starts two requests that update
 * the header and profile views, and builds the four tabs, selecting one by game type. The
 * floating-header callback and the pull-scroll listener move the header-and-tab container with
 * content scrolling, capped at scrollLimit. Page changes scroll the incoming fragment so it lines
 * up with the container's visible bottom.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.WeakListenerSupport;
import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.game_type;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.FragmentTab;
import com.tencent.qt.sns.activity.info.ex.GameInfoTab;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.pc_cf.ServerTimeHelper;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.ViewLocationHelper;
import com.tencent.qt.sns.mobile.battle.BattleBase;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.LadderMatchDetailInfoSerial;
import com.tencent.qt.sns.mobile.battle.UserGameProfileSerial;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleHistoryMatchStaticsProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.MobileUserExtendInfoProtocol;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleArmyInfoView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleHeaderView;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

import java.util.ArrayList;
import java.util.List;

public class MobileBattleTotalDetailActivity extends TitleBarActivity implements FloatingHeaderFactory, PullToRefreshBase.OnPullScrollListener {

    @BindView(R.id.battle_head_view)
    MobileBattleHeaderView mobileBattleHeaderView;

    @BindView(R.id.header_and_tab_container_view)
    View headerAndTabContainerView;

    @BindView(R.id.tab_container_view)
    NewsScrollPageIndicator tabTitleContainerView;

    @BindView(R.id.viewpager)
    FloatingHeaderTargetViewPager tabContentViewPager;

    @BindView(R.id.moible_army_info_view)
    MobileBattleArmyInfoView mobileBattleArmyInfoView;

    /**
     * Connects the tab indicator, the view pager and the fragment manager once setupTabs attaches
     * it. Fragments are then looked up through it by page position.
     */
    protected TabFragmentHelper tabAdapter = new TabFragmentHelper();

    private UserMobileZoneContextEx zoneContext;
    private String uuid;

    /**
     * Copied from pinnedOffset in measureHeader. It is the furthest the container may be moved up
     * in setHeaderOffset; a value of 0 or less disables that movement.
     */
    private int scrollLimit;

    /**
     * headerTopY is the container's on-screen y, and pinnedOffset is that value minus the tab
     * strip height. For example, a y of 600 and a strip of 120 give 480.
     */
    private int headerTopY;
    private int pinnedOffset;

    /**
     * Created on the first createHeader call and returned on every later call.
     */
    private WeakListenerSupport floatingHeaderCallback;

    private int selfOrFriend = 1;
    /**
     * When the URI has no userShowGameType, this defaults to the escape game type, which matches
     * no tab, so the first tab is selected.
     */
    private int gameType;

    /**
     * Stays null until getTabs builds it. findTabIndex and bindTab both handle the null case.
     */
    private ArrayList<TabHost> tabs = null;

    /**
     * Set by a successful extend-info request. createTab reads it when each tab is built, so
     * assigning it later does not change arguments already built.
     */
    LadderMatchDetailInfoSerial ladderMatchDetail;
    private UserGameProfileSerial gameProfile;

    /**
     * True only when the query flag parses to 1. buildUri writes either "1" or an empty string.
     */
    private boolean canShowSurvivalRedPoint;

    /**
     * Each bound tab view that has a title button is appended here.
     */
    private List<View> tabViews = new ArrayList<>();

    public static void launch(Context context, UserMobileZoneContextEx zoneContext, boolean canShowSurvivalRedPoint, int selfOrFriend, int gameType) {
        String uriStr = buildUri(zoneContext, canShowSurvivalRedPoint, selfOrFriend, gameType);
        TLog.v("MobileBattleDetailActivity", "launch uriStr:" + uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * Unlike the history screen, this URI also carries the game type and the red-point flag.
     */
    protected static String buildUri(UserMobileZoneContextEx zoneContext, boolean canShowSurvivalRedPoint, int selfOrFriend, int gameType) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.host_cfm_total_battle_detail))
                .appendQueryParameter("self_or_friend", NumberUtils.formatInt(selfOrFriend))
                .appendQueryParameter("userShowGameType", NumberUtils.formatInt(gameType))
                .appendQueryParameter("can_show_survival_red_point_flag", canShowSurvivalRedPoint ? "1" : "");

        BattleDisplayUtils.appendMobileZoneParams(builder, zoneContext);
        return builder.build().toString();
    }

    protected void parseArgs(final Intent intent) {
        try {
            Uri uri = IntentUriParser.parseUri(intent);
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
            // This parseInt has no fallback. Its result is only compared with 1, so the empty
            // value written for false reads as false.
            this.canShowSurvivalRedPoint = NumberUtils.parseInt(uri.getQueryParameter("can_show_survival_red_point_flag")) == 1;
            uuid = CfAccountHelper.getInstance().getCfAccountUuid();
            this.selfOrFriend = NumberUtils.parseInt(uri.getQueryParameter("self_or_friend"), 1);
            this.gameType = NumberUtils.parseInt(uri.getQueryParameter("userShowGameType"), game_type.GAME_TYPE_ESCAPE.getValue());

            TLog.i("MobileBattleDetailActivity", String.format("[parseArgs] uuid=%s, openId=%s, areaId=%s, platId=%s, userName=%s, canShowSurvivalRedPoint=%s",
                    uuid, zoneContext.gameOpenId, zoneContext.areaId, zoneContext.platId, zoneContext.userName, canShowSurvivalRedPoint));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_battle_total_detail_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        parseArgs(getIntent());
        // An area or platform id of -1 counts as missing, just like an empty uuid or open id.
        if (zoneContext == null || zoneContext.areaId == -1 || zoneContext.platId == -1 ||
                TextUtils.isEmpty(uuid) || TextUtils.isEmpty(zoneContext.gameOpenId)) {
            finish();
        } else {
            // setupListeners measures the header before any request or tab exists. setupTabs runs
            // last, after both requests have been sent.
            setupListeners();
            requestExtendInfo();
            requestHistoryStatics();
            setupTabs();
        }
    }

    private int getPinnedOffset() {
        return this.pinnedOffset;
    }

    private void measureHeader() {
        // Element 1 of the location array is the y coordinate.
        this.headerTopY = ViewLocationHelper.getLocation(headerAndTabContainerView)[1];
        this.pinnedOffset = headerTopY - ViewUtils.getViewHeight(this.tabTitleContainerView);
        this.scrollLimit = getPinnedOffset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            ButterKnife.bind(this, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("战绩详情");
    }

    private void setupListeners() {
        super.initExtras();
        measureHeader();

        this.mobileBattleHeaderView.setListener(new MobileBattleHeaderView.OnBattleHeaderClickListener() {
            @Override
            public void onFirearmsClick() {
                // Opens the firearms screen for the same zone.
                MobileBattleGunsActivity.launch(MobileBattleTotalDetailActivity.this, zoneContext, 1);
            }

            @Override
            public void onTotalBattleClick() {
                // Opens today's match report for the same zone and the same self-or-friend flag.
                MobileTodayMacthInfoReportActivity.launch(MobileBattleTotalDetailActivity.this, zoneContext, selfOrFriend);
            }
        });

        this.tabContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment fragment = tabAdapter.getFragment(position);
                // The offset is the container's height plus its translation, which is its visible
                // bottom edge. setY changes translationY, so a height of 600 moved up by 200 gives
                // 400.
                if (fragment instanceof MobileBattleDetailByTypeFragment) {
                    ((MobileBattleDetailByTypeFragment) fragment)
                            .scrollToOffset((int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY()));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // A positive pixel offset means a drag is under way. ViewPager reports the left
                // page of the two in view, so if that page is at or past the current item the
                // incoming page is the next one. For example, with current item 1, dragging toward
                // 2 gives position 1, which becomes 2; dragging toward 0 gives position 0, which
                // is kept.
                if (positionOffsetPixels > 0) {
                    final int currentItem = tabContentViewPager.getCurrentItem();
                    position = position >= currentItem ? position + 1 : position;
                    Fragment fragment = tabAdapter.getFragment(position);
                    if (fragment instanceof MobileBattleDetailByTypeFragment) {
                        ((MobileBattleDetailByTypeFragment) fragment)
                                .scrollToOffset((int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY()));
                    }
                }
            }
        });
    }

    private List<TabHost> getTabs() {
        // The tabs are built once, in the fixed order competitive, ranked, casual, challenge,
        // which gives indices 0 to 3.
        if (tabs == null) {
            ServerTimeHelper.getServerTime();
            tabs = new ArrayList<TabHost>() {{
                add(createTab(game_type.GAME_TYPE_CLASSICAL_COMBAT.getValue(), "竞技"));
                add(createTab(game_type.GAME_TYPE_LADDER_MATCH.getValue(), "排位"));
                add(createTab(game_type.GAME_TYPE_LEISURE_COMBAT.getValue(), "休闲"));
                add(createTab(game_type.GAME_TYPE_COOPERATION_COMBAT.getValue(), "挑战"));
            }};
        }
        return tabs;
    }

    /**
     * The fragment's arguments are nested under the "args" key of the tab's own argument bundle.
     * The name becomes the tab's type, which findTabIndex matches against.
     */
    public FragmentTab createTab(int type, String name) {
        FragmentTab fragmentTab = new FragmentTab(name, MobileBattleDetailByTypeFragment.class, "mobile_battle_total_match_info_tab_click");
        Bundle arg = MobileBattleDetailByTypeFragment.buildArguments(zoneContext, type, ladderMatchDetail, selfOrFriend, gameType);
        fragmentTab.getArgs().putBundle("args", arg);
        return fragmentTab;
    }

    private void setupTabs() {
        // attach must come before setTabsAndSelect so that the tabs have an indicator and a pager
        // to populate.
        tabAdapter.attach(tabTitleContainerView, tabContentViewPager, getSupportFragmentManager());
        tabAdapter.setTabsAndSelect(getTabs(), new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_warehouse_tab;
            }

            @Override
            public void bindTab(View view, int position) {
                if (tabs != null && position < tabs.size()) {
                    // A width of 0 with weight 1 splits the tab row equally among all tabs.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    view.setLayoutParams(params);
                    Button title = (Button) view.findViewById(R.id.filter_name);
                    if (title != null) {
                        bindTabText(title, tabs.get(position));
                        tabViews.add(view);
                    }
                }
            }

            // The title comes from GameInfoTab.type or FragmentTab.getType(); any other host type
            // leaves the button text unchanged.
            private void bindTabText(Button textView, TabHost host) {
                if (host instanceof GameInfoTab) {
                    textView.setText(((GameInfoTab) host).type);
                } else if (host instanceof FragmentTab) {
                    textView.setText(((FragmentTab) host).getType());
                }
            }
        }, getTabIndexForGameType(gameType));
    }

    /**
     * Picks a tab by looking up its title for the matching game type. Any other type returns index
     * 0.
     */
    private int getTabIndexForGameType(int gameType) {
        if (gameType == game_type.GAME_TYPE_CLASSICAL_COMBAT.getValue()) {
            return findTabIndex("竞技");
        } else if (gameType == game_type.GAME_TYPE_LADDER_MATCH.getValue()) {
            return findTabIndex("排位");
        } else if (gameType == game_type.GAME_TYPE_LEISURE_COMBAT.getValue()) {
            return findTabIndex("休闲");
        } else if (gameType == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
            return findTabIndex("挑战");
        }
        return 0;
    }

    /**
     * Returns -1 for an empty name, for tabs that are not built yet, or when no FragmentTab has
     * that type.
     */
    private int findTabIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                TabHost tab = tabs.get(i);
                if (tab instanceof FragmentTab && name.equals(((FragmentTab) tab).getType())) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void requestHistoryStatics() {
        MobileBattleHistoryMatchStaticsProtocol.Param param = new MobileBattleHistoryMatchStaticsProtocol.Param();
        param.areaId = zoneContext.areaId;
        param.gameOpenId = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = uuid;

        // A failure is ignored, so the header simply keeps its earlier best-firearm display.
        new MobileBattleHistoryMatchStaticsProtocol().execute(param, new SuccessCallback<MobileBattleHistoryMatchStaticsProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleHistoryMatchStaticsProtocol.Result value) {
                if (value.userHistoryMatchStaticsInfo != null) {
                    mobileBattleHeaderView.showBestFirearm(value.userHistoryMatchStaticsInfo.best_gun_info);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    private void requestExtendInfo() {

        MobileUserExtendInfoProtocol.UserExtendParam param = new MobileUserExtendInfoProtocol.UserExtendParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platId = zoneContext.platId;
        param.uuid = uuid;

        // Both flags are combined in a BattleBase and sent as one getFlag value.
        BattleBase base = new BattleBase();
        base.addFlags(2);
        base.addFlags(16);
        param.getFlag = base.getFlags();

        new MobileUserExtendInfoProtocol().execute(param, new SuccessCallback<MobileUserExtendInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileUserExtendInfoProtocol.Result value) {
                try {
                    // The view is updated only when both the ladder detail and the game points are
                    // present. Any exception while building or showing them is printed and
                    // swallowed.
                    if (value.ladderMatchDetailInfo != null && value.gamePoint != null) {
                        ladderMatchDetail = LadderMatchDetailInfoSerial.build(value.ladderMatchDetailInfo);
                        gameProfile = UserGameProfileSerial.build(zoneContext.platId, zoneContext.areaId, zoneContext.userName, value.gamePoint);
                        if (gameProfile != null) {
                            mobileBattleArmyInfoView.updateProfile(gameProfile);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public FloatingHeader createHeader(FloatingHeaderHost host, Object data) {
        // The callback reads the fields set by measureHeader each time it is called, so it always
        // uses the latest measured values.
        if (floatingHeaderCallback == null) {
            floatingHeaderCallback = new WeakListenerSupport() {
                @Override
                public int getHeaderHeight() {
                    return headerTopY;
                }

                @Override
                public void setHeaderOffset(int y) {
                    TLog.v("zoey", "updateFloatHeaderScroll:" + y);
                    // The offset is clamped to scrollLimit before the container is moved up. For
                    // example, y = 700 with a limit of 480 places the container at y = -480.
                    if (scrollLimit > 0) {
                        y = Math.min(y, scrollLimit);
                        headerAndTabContainerView.setY(-y);
                    }
                }
            };
        }

        return floatingHeaderCallback;
    }

    @Override
    public void onPullScroll(PullToRefreshBase refreshView, PullToRefreshBase.Mode direction, int scrollValue) {
        TLog.d("zoey", "onPullScroll:" + scrollValue);
        // 下拉刷新效果在这里实现
        if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
            headerAndTabContainerView.setY(scrollValue);
        }
    }
}
