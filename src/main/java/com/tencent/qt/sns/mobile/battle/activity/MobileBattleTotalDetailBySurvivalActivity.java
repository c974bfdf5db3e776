/*
 * Shows a user's survival-mode battle totals in two map tabs, desert and green, each a
 * MobileBattleDetailBySurvivalFragment, below a header and tab strip that float as the lists
 * scroll. launch and buildUri pack the user zone, a self-or-friend flag, the game mode and the
 * season list as JSON into a view URI. initViews parses that URI back and closes the activity when
 * the user data is incomplete; otherwise it wires the pager, sends an extend-info request and
 * builds the tabs. Tapping the title opens a season picker, and picking a different season updates
 * currentSession and calls refresh on each fragment. createHeader and onPullScroll move the header
 * container in step with list scrolling and pulling.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.httpprotocol.JsonConverter;
import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.FragmentTab;
import com.tencent.qt.sns.activity.info.ex.GameInfoTab;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.pc_cf.ServerTimeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.mobile.ViewLocationHelper;
import com.tencent.qt.sns.mobile.battle.BattleBase;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.GameSession;
import com.tencent.qt.sns.mobile.battle.MobileBattleDetailBySurvivalFragment;
import com.tencent.qt.sns.mobile.battle.SurvivalGameMode;
import com.tencent.qt.sns.mobile.battle.proxy.MobileUserExtendInfoProtocol;
import com.tencent.qt.sns.ui.common.dialog.DialogOption;
import com.tencent.qt.sns.ui.common.dialog.DropDownDialog;
import com.tencent.qt.sns.ui.common.dialog.OptionDialog;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手游战绩详情
 */
public class MobileBattleTotalDetailBySurvivalActivity extends CFTitleBarActivity implements FloatingHeaderFactory,  PullToRefreshBase.OnPullScrollListener {

    /**
     * Owns the tab list and connects it to the indicator and the pager; getFragment(i) is how the
     * live fragments are reached.
     */
    protected TabFragmentHelper tabPagerAdapter = new TabFragmentHelper();

    @BindView(R.id.viewpager)
    protected FloatingHeaderTargetViewPager tabContentViewPager;
    @BindView(R.id.tab_container_view)
    protected NewsScrollPageIndicator tabTitleContainerView;
    @BindView(R.id.header_and_tab_container_view)
    protected View headerAndTabContainerView;

    private TextView titleTextView;
    private com.handmark.pulltorefresh.floating_header.WeakListenerSupport floatHeaderHelper;

    /**
     * Set together by measureHeaderHeight. For example, a container top of 600 px and a tab strip
     * of 120 px give scrollOffset 480, and scrollLimit copies it as the cap in setHeaderOffset.
     */
    private int headerHeight;
    private int scrollOffset;
    private int scrollLimit;

    private UserMobileZoneContextEx userContext;
    private String uuid;
    /**
     * Default 1, which is also the fallback that parseArgs passes when it reads the URI.
     */
    private int selfOrFriend = 1;
    /**
     * parseArgs passes DesertMap as its fallback, so this GreenMap default remains only if parsing
     * fails before that line.
     */
    private int gameModeType = SurvivalGameMode.GreenMap.getValue();
    //赛季列表
    private List<GameSession> seasonList = new ArrayList<>();
    /**
     * Placeholder season with value 0. It is kept until parseArgs finds a non-empty season list,
     * and its value goes into every tab's fragment args.
     */
    private GameSession currentSession = new GameSession("赛季",0);
    /**
     * Built once by buildTabs and then reused; bindTab and findTabIndex index into it.
     */
    private ArrayList<TabHost> tabList = null;
    private List<View> tabViews = new ArrayList<>();

    /**
     * The intent names no class, so the system chooses the screen from the URI's scheme and host.
     */
    public static void launch(Context context, UserMobileZoneContextEx userContext, int selfOrFriend, int gameMode, List<GameSession> seasonList) {

        String uriString = buildUri(userContext, selfOrFriend, gameMode, seasonList);
        TLog.v("MobileBattleDetailActivity", "launch uriStr:" + uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    protected static String buildUri(UserMobileZoneContextEx userContext, int selfOrFriend, int gameMode, List<GameSession> seasonList) {


        // A Gson TypeToken keeps the generic List<GameSession> type, so the JSON can be read back
        // as that same type.
        JsonConverter<List<GameSession>> converter = new JsonConverter<>(new TypeToken<List<GameSession>>() {
        }.getType());

        String seasonListJson = converter.toJson(seasonList);
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.host_cfm_total_battle_detail_by_survival))
                .appendQueryParameter("self_or_friend", NumberUtils.safeToString(selfOrFriend))
                .appendQueryParameter("userShowSurvivalGameType", NumberUtils.safeToString(gameMode))
                .appendQueryParameter("season_list",seasonListJson);

        // Adds the user-zone parameters that parseArgs decodes with parseMobileZoneContextEx.
        BattleDisplayUtils.appendMobileZoneParams(builder, userContext);

        return builder.build().toString();
    }

    /**
     * Reverses buildUri. Any exception is printed and swallowed, leaving the fields as they were;
     * initViews then closes the activity if userContext or uuid is still missing.
     */
    protected void parseArgs(Intent intent) {
        try {
            Uri uri = IntentUriParser.getUri(intent);
            this.userContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
            // The uuid comes from the signed-in account, not from the URI.
            this.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
            this.selfOrFriend = NumberUtils.parseInt(uri.getQueryParameter("self_or_friend"), 1);
            this.gameModeType = NumberUtils.parseInt(uri.getQueryParameter("userShowSurvivalGameType"), SurvivalGameMode.DesertMap.getValue());
            String seasonListJson = uri.getQueryParameter("season_list");

            JsonConverter<List<GameSession>> converter = new JsonConverter<>(new TypeToken<List<GameSession>>() {
            }.getType(), JsonConverter.defaultBuilder());
            seasonList = converter.fromJson(seasonListJson);
            // A null or empty list leaves currentSession as the placeholder; otherwise the first
            // season becomes the selected one.
            if (!CollectionUtils.isEmpty(seasonList)) {
                currentSession = seasonList.get(0);
            }
            TLog.i("MobileBattleDetailActivity", String.format("[parseArgs] uuid=%s, openId=%s, areaId=%s, platId=%s, userName=%s,seasonList =%s",
                    uuid, userContext.gameOpenId, userContext.areaId, userContext.platId, userContext.userName, seasonList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_battle_total_detail_by_survival_layout;
    }

    /**
     * parseArgs must run first, because the validity check, the request and the tab args all read
     * userContext, uuid and currentSession. An areaId or platId of -1, or an empty uuid or openId,
     * closes the screen before any tabs are built.
     */
    @Override
    protected void initViews() {
        super.initViews();
        parseArgs(getIntent());

        if (userContext == null || userContext.areaId == -1 || userContext.platId == -1 ||
                TextUtils.isEmpty(uuid) || TextUtils.isEmpty(userContext.gameOpenId)) {
            finish();
        } else {
            setupPagerListener();
            requestExtendInfo();
            // Runs last, because the fragment args built inside it read the fields filled in by
            // parseArgs.
            setupAdapter();
        }
    }

    private int getScrollOffset () {
        return scrollOffset;
    }

    /**
     * For example, if the container top is at screen Y 600 and the tab strip is 120 px high, then
     * headerHeight is 600 and scrollOffset and scrollLimit are both 480.
     */
    private void measureHeaderHeight() {
        int[] location = ViewLocationHelper.getLocationOnScreen(headerAndTabContainerView);
        // Stores the container's top Y on screen, not its height. getHeaderHeight() in the floating header
        // returns this value.
        headerHeight = location[1];
        scrollOffset = headerHeight - ViewUtils.getViewHeight(tabTitleContainerView);
        scrollLimit = getScrollOffset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // The @BindView fields stay null until this binding has run.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        // The inflated title view also serves as the anchor for the season drop-down.
        final View titleView = LayoutInflater.from(this).inflate(R.layout.layout_battle_survival_competition_title_new, null);
        this.titleTextView = (TextView) titleView.findViewById(R.id.tv_title);
        titleTextView.setText(currentSession.getOptionName());
        // The selected state marks the drop-down as open: it is set true when the dialog is shown
        // and false after a choice.
        titleTextView.setSelected(false);
        Drawable drawable = getResources().getDrawable(R.drawable.choose_double_arrow_dark_up_down);
        // The arrow is drawn at 8 × 9 dp, converted to pixels for this screen.
        drawable.setBounds(0, 0, DisplayUtils.dp2px(this, 8.0F), DisplayUtils.dp2px(this, 9.0F));
        titleTextView.setCompoundDrawables(null, null, drawable, null);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no seasons there is nothing to choose, so a tap does nothing.
                if (!CollectionUtils.isEmpty(seasonList)) {
                    final DropDownDialog dropDownDialog = new DropDownDialog(MobileBattleTotalDetailBySurvivalActivity.this, titleView);
                    // indexOf uses GameSession equality and returns -1 when currentSession is not
                    // in the list.
                    dropDownDialog.setOptions("赛季选择", seasonList, seasonList.indexOf(currentSession), new OptionDialog.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(DialogOption.Option option) {

                            try {
                                // Choosing the season that is already current only resets the
                                // selected state and skips the refresh.
                                if (!option.equals(currentSession)) {
                                    //赛季选择改变
                                    currentSession = (GameSession) option;
                                    titleTextView.setText(currentSession.getOptionName());
                                    refreshFragments();
                                }
                                titleTextView.setSelected(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    titleTextView.setSelected(true);
                    dropDownDialog.show();
                }
            }
        });

        titleBar.setCenterView(titleView);
    }

    /**
     * Walks every tab index and calls refresh only on pages that are
     * MobileBattleDetailBySurvivalFragment instances; instanceof is false for a null fragment, so
     * such pages are skipped.
     */
    public void refreshFragments(){

        for(int i =0;i<tabPagerAdapter.getTabs().size();i++){
            Fragment fragment  =  tabPagerAdapter.getFragment(i);
            if(fragment instanceof MobileBattleDetailBySurvivalFragment){
                ((MobileBattleDetailBySurvivalFragment)fragment).refresh();
            }
        }
    }

    private void setupPagerListener() {
        super.initExtras();
        // Measures the header before any page listener can read headerHeight or scrollLimit.
        measureHeaderHeight();
        if (currentSession != null) {
            titleTextView.setEnabled(true);
            titleTextView.setText(currentSession.getOptionName());
        }
        // 切换页面时，让子页面的列表与浮动头部的位置对齐
        tabContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                android.support.v4.app.Fragment fragment = tabPagerAdapter.getFragment(position);
                if (fragment instanceof MobileBattleDetailBySurvivalFragment) {
                    // The list is scrolled to the visible bottom of the header. For example, a
                    // height of 500 with translationY -200 gives 300, so the page's list lines up
                    // with the floating header.
                    int scrollY = (int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY());
                    ((MobileBattleDetailBySurvivalFragment) fragment).scrollListTo(scrollY);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // While a drag is in progress, position is the left-hand page. If it is at or
                // after the current item, the page coming in is the next one. For example, current
                // 0 and position 0 give 1; current 1 and position 0 stay at 0.
                if (positionOffsetPixels > 0) {
                    int currIndex = tabContentViewPager.getCurrentItem();

                    if (position >= currIndex) {
                        position += 1;
                    }

                    android.support.v4.app.Fragment fragment = tabPagerAdapter.getFragment(position);
                    if (fragment instanceof MobileBattleDetailBySurvivalFragment) {
                        int scrollY = (int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY());
                        ((MobileBattleDetailBySurvivalFragment) fragment).scrollListTo(scrollY);
                    }
                }
            }
        });
    }

    /**
     * Tab order is fixed: desert at index 0 and green at index 1. getTabIndex relies on that
     * order.
     */
    private List<TabHost> buildTabs() {
        if (tabList == null) {
            ServerTimeHelper.getServerTime();
            tabList = new ArrayList<TabHost>() {
                {
                    add(createTab(SurvivalGameMode.DesertMap.getValue(), "沙漠地图"));
                    add(createTab(SurvivalGameMode.GreenMap.getValue(), "绿地地图"));
                }
            };
        }
        return tabList;
    }

    /**
     * Every tab shares the user zone, the selfOrFriend flag, the game mode and the season value
     * current at creation time, and differs only in subGameType. The bundle is stored under "args"
     * inside the tab's own args.
     */
    public FragmentTab createTab(int subGameType,   String name) {
        FragmentTab fragmentTab = new FragmentTab<>(name,
                MobileBattleDetailBySurvivalFragment.class, "mobile_battle_total_match_info_tab_click");
        Bundle bundle = MobileBattleDetailBySurvivalFragment.createArgs(userContext, selfOrFriend, subGameType, gameModeType, currentSession.getValue());
        fragmentTab.getArgs().putBundle("args", bundle);
        return fragmentTab;
    }

    protected void setupAdapter() {
        // The helper has to be attached to the indicator, the pager and the fragment manager
        // before the tabs are set.
        tabPagerAdapter.attach(tabTitleContainerView, tabContentViewPager, getSupportFragmentManager());
        tabPagerAdapter.setTabsAndSelect(buildTabs(), new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_warehouse_tab;
            }

            @Override
            public void bindTab(View view, int position) {
                if (tabList != null && position < tabList.size()) {
                    // Zero width with weight 1 gives every tab an equal share of the strip; -1 is
                    // MATCH_PARENT height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
                    lp.weight = 1;
                    view.setLayoutParams(lp);

                    Button button = (Button) view.findViewById(R.id.filter_name);
                    if (button != null) {
                        setTabName(button, tabList.get(position));
                        tabViews.add(view);
                    }
                }
            }

            // The button shows the tab's type text; findTabIndex matches these same strings to
            // pick the start tab.
            private void setTabName(Button button, TabHost tabHost) {
                if (tabHost instanceof GameInfoTab) {
                    button.setText(((GameInfoTab) tabHost).type);
                } else if (tabHost instanceof FragmentTab) {
                    button.setText(((FragmentTab) tabHost).getType());
                }
            }
        }, getTabIndex(gameModeType));
    }

    /**
     * Chooses the start tab by name. For example, GreenMap looks up "绿地地图", which is index 1 in
     * buildTabs order. Other modes give 0, and a name that is not found gives -1.
     */
    private int getTabIndex(int gameMode) {
        int index = 0;
        if (gameMode == SurvivalGameMode.GreenMap.getValue()) {
            index = findTabIndex("绿地地图");
        } else if (gameMode == SurvivalGameMode.DesertMap.getValue()) {
            index = findTabIndex("沙漠地图");
        }
        return index;
    }

    /**
     * Linear search over tabList. It returns -1 for an empty name, for a null tabList or when no
     * FragmentTab type matches.
     */
    private int findTabIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        if (tabList != null) {
            int size = tabList.size();
            for (int i = 0; i < size; i++) {
                TabHost tabHost = tabList.get(i);
                if (tabHost instanceof FragmentTab && name.equals(((FragmentTab) tabHost).getType())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void requestExtendInfo() {
        // The request identifies the user by zone, openid, platform and the account uuid.
        MobileUserExtendInfoProtocol.UserExtendParam userExtendParam = new MobileUserExtendInfoProtocol.UserExtendParam();
        userExtendParam.areaId = userContext.areaId;
        userExtendParam.gameOpenid = userContext.gameOpenId;
        userExtendParam.platId = userContext.platId;
        userExtendParam.uuid = uuid;

        BattleBase battleBase = new BattleBase();
        // Both flags are combined inside BattleBase and sent as a single getFlag value.
        battleBase.addFlags(2);
        battleBase.addFlags(16);
        userExtendParam.getFlag = battleBase.getFlags();
        MobileUserExtendInfoProtocol protocol = new MobileUserExtendInfoProtocol();
        protocol.execute(userExtendParam, new SuccessCallback<MobileUserExtendInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileUserExtendInfoProtocol.Result result) {
                try {
                    if (result.ladderMatchDetailInfo == null || result.gamePoint != null) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    // Floating header that follows the list scroll
    @Override
    public com.handmark.pulltorefresh.floating_header.FloatingHeader createHeader(FloatingHeaderHost host, Object page) {
        // A single helper is created and returned for every page, so all pages drive the same
        // header through the shared fields.
        if (floatHeaderHelper == null) {
            floatHeaderHelper = new com.handmark.pulltorefresh.floating_header.WeakListenerSupport() {
                @Override
                public int getHeaderHeight() {
                    return headerHeight;
                }

                @Override
                public void setHeaderOffset(int offset) {
                    TLog.v("nova", "updateFloatHeaderScroll:" + offset);
                    // Moves the container only when scrollLimit is positive, so a measurement of
                    // zero or less leaves the header fixed. For example, with a limit of 480, an
                    // offset of 600 is clamped and sets Y to -480.
                    if (scrollLimit > 0) {
                        offset = Math.min(offset, scrollLimit);
                        headerAndTabContainerView.setY(-offset);
                    }
                }
            };
        }
        return floatHeaderHelper;
    }

    @Override
    public void onPullScroll(PullToRefreshBase refreshView, PullToRefreshBase.Mode state, int scrollValue) {
        TLog.d("nova", "onPullScroll:" + scrollValue);
        // Only a pull from the start moves the container, setting its Y to the pull distance so
        // that the header follows the pull-down.
        if (state == PullToRefreshBase.Mode.PULL_FROM_START) {
            headerAndTabContainerView.setY(scrollValue);
        }
    }
}
