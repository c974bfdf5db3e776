/*
 * The activity reads the match and the zone context from its Intent and closes itself if either is
 * missing. It then shows the header with zero scores, measures the header, builds the two tabs and
 * asks the server for the match detail. When the detail arrives, bindDetail shows the real scores
 * and the user's own line, builds one flat member list with a header row for each group, and hands
 * it to every tab's fragment. headerHeight and scrollLimit, measured once in initViews, drive both
 * the floating header the lists ask for through createHeader and the header's vertical position
 * while a list is scrolled or pulled.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.floating_header.WeakListenerSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.BattleInfoDetail;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.FragmentTab;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.ViewLocationHelper;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleMemberInfo;
import com.tencent.qt.sns.mobile.battle.HistoryMatchDetailInfoSerial;
import com.tencent.qt.sns.mobile.battle.MobileBattleFlowFragment;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserBattleInfoDetailProtocol;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleDetailHeadView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleFlowUserInfoView;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one match that is not in survival mode: a result header, the user's own line of the
 * match, and two tabs listing every member by group, one with the overview columns and one with
 * the data columns. The header and tabs float above the lists and slide up as they scroll.
 */
public class MobileBattleFlowDetailActivity extends TitleBarActivity implements FloatingHeaderFactory, PullToRefreshBase.OnPullScrollListener {

    /**
     * These views are bound by the ButterKnife.bind call in initData, so they are set before
     * initViews uses them.
     */
    TextView loadStateTv;
    View loadStateContainer;
    MobileBattleDetailHeadView battleDetailHeadView;
    MobileBattleFlowUserInfoView battleFlowUserInfoView;
    NewsScrollPageIndicator tabTitleContainerView;
    View headerAndTabContainerView;
    ViewPager viewPager;

    private HistoryMatchDetailInfoSerial matchDetail;
    private UserMobileZoneContextEx zoneContext;
    private final TabFragmentHelper tabAdapter = new TabFragmentHelper();
    private final List<TabHost> tabs = new ArrayList<>();
    /**
     * Null until a detail arrives; showMembers does nothing while it is null.
     */
    private List<BattleMemberInfo> members;
    /**
     * Created on the first createHeader call and returned to every later caller.
     */
    private WeakListenerSupport floatingHeader;
    /**
     * Height of the header down to the tab strip's lower edge, reported to the lists as their
     * floating header's height.
     */
    private int headerHeight;
    /**
     * Largest upward shift of the header, which keeps the tab strip visible; zero or less turns
     * the shift off.
     */
    private int scrollLimit;

    /**
     * The match is passed as a Serializable extra and the zone context under its own key, which
     * BattleDisplayUtils reads back from the extras.
     */
    public static void start(Context context, HistoryMatchDetailInfoSerial detail, UserMobileZoneContextEx zoneContext) {
        Intent intent = new Intent(context, MobileBattleFlowDetailActivity.class);
        intent.putExtra("match_detail", detail);
        intent.putExtra("user_mobile_zone_context_ex", zoneContext);
        // A context that is not an Activity, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_battle_flow_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds this activity's views; it has to run before initViews, which uses them right away.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("单局战绩详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both values are needed by every later step, so the screen closes at once if either is
        // missing.
        matchDetail = (HistoryMatchDetailInfoSerial) getIntent().getSerializableExtra("match_detail");
        zoneContext = BattleDisplayUtils.getMobileZoneContextEx(getIntent().getExtras());
        if (matchDetail == null || zoneContext == null) {
            finish();
            return;
        }
        // Shows the header with both scores at 0 until the server detail fills them in bindDetail.
        battleDetailHeadView.bindMatchDetail(matchDetail, 0, 0, matchDetail.timestamp);
        battleFlowUserInfoView.setUserInfo(zoneContext.headUrl, zoneContext.userName, zoneContext.level);
        battleFlowUserInfoView.setGunInfo(matchDetail.gunName, matchDetail.gunIconId);
        // The first lines are built without a member row and with a count of 0, since nothing
        // about the members is known yet.
        battleFlowUserInfoView.addDataTexts(BattleDisplayUtils.buildMatchDetailLines(matchDetail, null, 0));
        // Must run before the lists ask for the floating header, whose height comes from here.
        measureHeader();
        setupTabs();
        requestBattleDetail();
    }

    /**
     * The lists leave the header's height free at their top; the header may slide up until only
     * the tab strip shows.
     */
    private void measureHeader() {
        headerHeight = ViewLocationHelper.getLocation(tabTitleContainerView)[1]; // the tab strip's lower edge in the header
        // For example, a tab strip whose lower edge is at 600 px and which is 120 px tall gives
        // headerHeight 600 and scrollLimit 480, so the header can slide up 480 px and leave only
        // the tab strip showing.
        scrollLimit = headerHeight - tabTitleContainerView.getMeasuredHeight();
    }

    private void setupTabs() {
        // Tab type 0 gets the overview columns and type 1 the data columns; the position of each
        // tab in this list is also the position showMembers uses.
        tabs.add(createTab(0, "战绩"));
        tabs.add(createTab(1, "数据"));
        tabAdapter.attach(tabTitleContainerView, viewPager, getSupportFragmentManager());
        tabAdapter.setTabs(tabs, new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_warehouse_tab;
            }

            @Override
            public void bindTab(View view, int position) {
                // A width of 0 with weight 1 gives the two tabs equal shares of the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                view.setLayoutParams(params);
                TextView title = (TextView) view.findViewById(R.id.filter_name);
                if (title != null) {
                    title.setText(((FragmentTab) tabs.get(position)).getType());
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hands the members to the tab that was just selected, since its fragment may not
                // have existed yet when bindDetail ran and showMembers skipped it then.
                showMembers(position);
            }
        });
    }

    private FragmentTab createTab(int tabType, String name) {
        FragmentTab tab = new FragmentTab(name, MobileBattleFlowFragment.class, "mobile_battle_flow_detail_tab_click");
        // Each tab's fragment gets its tab type, the match's mode and the zone context as
        // arguments.
        tab.getArgs().putAll(MobileBattleFlowFragment.createArguments(tabType, matchDetail.jmp_mode_type, zoneContext));
        return tab;
    }

    private void requestBattleDetail() {
        showLoadState("正在加载...");
        MobileBattleUserBattleInfoDetailProtocol.Param param = new MobileBattleUserBattleInfoDetailProtocol.Param();
        param.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        param.areaId = zoneContext.areaId;
        param.platType = zoneContext.platId;
        // The game open id is passed through StringUtils.encode before it goes into the request,
        // while the other fields are copied unchanged.
        param.gameOpenId = StringUtils.encode(zoneContext.gameOpenId);
        param.modeType = matchDetail.jmp_mode_type;
        param.roomId = matchDetail.roomId;
        param.gameStartTime = matchDetail.timestamp;
        param.roomCreateTime = matchDetail.roomCreatetime;
        new MobileBattleUserBattleInfoDetailProtocol().execute(param, new SuccessCallback<MobileBattleUserBattleInfoDetailProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserBattleInfoDetailProtocol.Result result) {
                // The reply can come after the activity is gone; nothing is touched then.
                if (isDestroyed_()) {
                    return;
                }
                // A reply without detail keeps the load-state view up with an empty-detail text
                // rather than binding anything.
                if (result.battleInfoDetail == null) {
                    showLoadState("暂无对局详情");
                } else {
                    loadStateContainer.setVisibility(View.GONE);
                    bindDetail(result.battleInfoDetail);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (!isDestroyed_()) {
                    // The server's error message becomes the load-state text, and the view stays
                    // visible.
                    showLoadState(errMsg);
                }
            }
        });
    }

    private void showLoadState(String text) {
        loadStateContainer.setVisibility(View.VISIBLE);
        loadStateTv.setText(text);
    }

    private void bindDetail(BattleInfoDetail detail) {
        // Rebinds the header with the rebel and regular scores from the detail in place of the
        // zeros shown at first.
        battleDetailHeadView.bindMatchDetail(matchDetail, NumberUtils.toInt(detail.rebel_score),
                NumberUtils.toInt(detail.regular_score), matchDetail.timestamp);
        BattleMemberInfo self = null;
        if (detail.self_memberinfo != null && detail.self_memberinfo.memberinfo_list != null
                && !detail.self_memberinfo.memberinfo_list.isEmpty()) {
            // Only the first entry of the user's own member list is used, tagged with that member
            // group's id; an empty or missing list leaves self null.
            self = new BattleMemberInfo(detail.self_memberinfo.memberinfo_list.get(0), null, NumberUtils.toInt(detail.self_memberinfo.group_name_id));
        }
        // Builds the lines again with the user's own row and the detail's count and passes them to
        // addDataTexts.
        battleFlowUserInfoView.addDataTexts(BattleDisplayUtils.buildMatchDetailLines(matchDetail, self, NumberUtils.toInt(detail.teckpioint_cnt)));
        // Without the user's own row, 0 is passed as the ace type.
        battleFlowUserInfoView.setAchievementIcons(StringUtils.safeString(detail.game_achievements), self == null ? 0 : self.aceType);

        // One flat list in which each group's header row is followed by its members; for example a
        // group of 2 and a group of 3 give 7 rows: header, 2 members, header, 3 members.
        members = new ArrayList<>();
        if (detail.groupinfo_list != null) {
            for (GroupInfo group : detail.groupinfo_list) {
                int groupId = NumberUtils.toInt(group.group_name_id);
                // A group opens with a header row: an empty member that carries the group's name.
                members.add(new BattleMemberInfo(new GroupInfo.MemberInfo.Builder().build(), StringUtils.safeString(group.group_name), groupId));
                if (group.memberinfo_list != null) {
                    for (GroupInfo.MemberInfo member : group.memberinfo_list) {
                        members.add(new BattleMemberInfo(member, null, groupId));
                    }
                }
            }
        }
        // Feeds every tab, not only the visible one, so switching tabs later shows the same
        // members.
        for (int i = 0; i < tabs.size(); i++) {
            showMembers(i);
        }
    }

    private void showMembers(int position) {
        Fragment fragment = tabAdapter.getFragment(position);
        // Skips when no detail has arrived yet or when the tab has no MobileBattleFlowFragment at
        // this position.
        if (members != null && fragment instanceof MobileBattleFlowFragment) {
            ((MobileBattleFlowFragment) fragment).setItems(members);
        }
    }

    @Override
    public FloatingHeader createHeader(FloatingHeaderHost host, Object data) {
        // Built once and reused, so every list that asks for a floating header gets the same
        // header and the same measured height.
        if (floatingHeader == null) {
            floatingHeader = new WeakListenerSupport() {
                @Override
                public int getHeaderHeight() {
                    return headerHeight;
                }

                @Override
                public void setHeaderOffset(int offset) {
                    if (scrollLimit > 0) {
                        // Moves the header up by the scroll offset but no further than
                        // scrollLimit; for example an offset of 700 with a limit of 480 sets Y to
                        // -480.
                        headerAndTabContainerView.setY(-Math.min(offset, scrollLimit));
                    }
                }
            };
        }
        return floatingHeader;
    }

    @Override
    public void onPullScroll(PullToRefreshBase refreshView, PullToRefreshBase.Mode direction, int scrollValue) {
        // Only a pull from the start moves the header, setting its Y to the pull distance so that
        // it follows the list down; other directions leave it where it is.
        if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
            headerAndTabContainerView.setY(scrollValue);
        }
    }
}
