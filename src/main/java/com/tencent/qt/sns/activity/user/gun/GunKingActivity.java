/*
 * Shows a player's ranked gun record as a swipe-to-refresh list whose header holds a two-page
 * ViewPager with a team tab and a Baopo tab. start() parks the GunRank in a static field and puts
 * uuid, areaId, role and share flag in the intent; initViews takes both, builds one
 * GunKingFragment per page and calls showRank. showRank gives page 0 the rank type 1 item and page
 * 1 the rank type 2 item, opens the page of the best item and fills the list with one summary row.
 * A pull to refresh reloads the rank and runs through showRank again.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.user.gun.obj.GunRank;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetGunRankProtocol;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GunKingActivity extends TitleBarActivity {

    /**
     * Hands the GunRank from start() to the next GunKingActivity, because only its uuid and areaId
     * travel in the intent; readIntentExtras takes it and resets it to null, so a second start()
     * before the first activity reads it replaces the first rank.
     */
    private static GunRank pendingRank = null;

    private String playerUuid = null;
    private int areaId = -1;
    @BindView(R.id.listView)
    protected SwipeRefreshListView listView;
    private GunRank rank = null;
    private GunRankAdapter rankAdapter = new GunRankAdapter();
    private GameRole gameRole;
    boolean showShare;

    private View headerView;
    private ViewPager viewPager;
    private TextView btnModeTeam;
    private TextView btnModeBaopo;
    private View iconTitleSelected2;
    private View iconTitleSelected1;
    private MyFragmentAdapter pagerAdapter;

    /**
     * Does nothing when rank is null: no activity starts and no event is reported. Otherwise the
     * activity is launched with the rank's own uuid and areaId, then a view event is reported
     * whose type tells whether that uuid is the logged-in account's.
     */
    public static void start(Context context, GunRank rank, GameRole gameRole, boolean isOpenSHare) {
        pendingRank = rank;
        if (pendingRank != null) {
            String uuid = pendingRank.uuid;
            int areaId = pendingRank.areaId;
            Intent intent = new Intent(context, GunKingActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("areaId", areaId);
            intent.putExtra("show_share", isOpenSHare);
            intent.putExtra("game_role", gameRole);
            context.startActivity(intent);

            boolean isSelf = CfAccountHelper.getInstance().getCfAccountUuid().equals(uuid);
            Properties properties = new Properties();
            properties.put("type", isSelf ? "主态" : "客态");
            StatUtil.reportEvent("用户查看枪王排位战绩", properties);
        }
    }

    /**
     * Must run before the pages are built, since their arguments use playerUuid, areaId, gameRole
     * and showShare. finish() does not stop this method or initViews, so the setup after it still
     * runs.
     */
    protected void readIntentExtras() {

        rank = pendingRank;
        pendingRank = null;

        Intent intent = getIntent();
        playerUuid = intent.getStringExtra("uuid");
        areaId = intent.getIntExtra("areaId", -1);
        showShare = intent.getBooleanExtra("show_share", false);
        gameRole = (GameRole) intent.getSerializableExtra("game_role");
        if (null == playerUuid) {
            finish();
        }

    }

    /**
     * Order matters: the intent extras come first, the header must be inflated before it is added
     * to the list, and the pager adapter must exist before showRank, which does nothing without
     * it.
     */
    @Override
    protected void initViews() {
        super.initViews();

        readIntentExtras();
        bindHeaderViews();
        listView.getListView().addHeaderView(headerView);

        listView.setAdapter2(rankAdapter);
        listView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {

            @Override
            public void onRefresh2(SwipeRefreshBaseView sender) {
                loadRank();
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView sender) {
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView sender) {
                return false;
            }
        });

        FragmentManager fragmentManager = super.getSupportFragmentManager();
        // Both pages get identical arguments; which mode a page shows comes only from the item
        // showRank hands it by page index.
        List<GunKingFragment> pages = new ArrayList<>();
        GunKingFragment gunKingDanjiFragment = new GunKingFragment();
        gunKingDanjiFragment.setArguments(GunKingFragment.buildArguments(playerUuid, areaId, gameRole, showShare));
        pages.add(gunKingDanjiFragment);
        GunKingFragment gunKingBaopoFragment = new GunKingFragment();
        gunKingBaopoFragment.setArguments(GunKingFragment.buildArguments(playerUuid, areaId, gameRole, showShare));
        pages.add(gunKingBaopoFragment);
        pagerAdapter = new MyFragmentAdapter(fragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        btnModeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        btnModeBaopo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        // Shows the rank passed to start(); when it is null the pages get no rank item until a
        // refresh succeeds.
        showRank(rank);
    }

    private void bindHeaderViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.gun_rank_header, null);

        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        btnModeTeam = (TextView) headerView.findViewById(R.id.btn_mode_team);

        btnModeBaopo = (TextView) headerView.findViewById(R.id.btn_mode_baopo);

        iconTitleSelected2 = headerView.findViewById(R.id.icon_title_selected_2);

        iconTitleSelected1 = headerView.findViewById(R.id.icon_title_selected_1);
    }

    /**
     * Fetches the rank for the same playerUuid and areaId; the callback stops the refresh spinner
     * on both outcomes. On success the reply's sub-items become a new GunRank that replaces the
     * shown one through showRank; on failure the old rank stays and a network message appears both
     * as a toast and as a tip inside the list.
     */
    private void loadRank() {
        new PCGetGunRankProtocol().execute(new PCGetGunRankProtocol.Param(playerUuid, areaId), new SuccessCallback<PCGetGunRankProtocol.Param>() {
            @Override
            public void onSuccess(PCGetGunRankProtocol.Param result) {
                listView.setRefreshing(false);

                // 更新排位信息
                GunRank rank = GunRank.fromRankInfo(playerUuid, areaId, result.rankInfoSubItemList);
                showRank(rank);

                listView.onHide();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                listView.setRefreshing(false);

                ToastUtils.showToast(GunKingActivity.this, "当前网络不可用，请检查您的网络设置", false);
                listView.showTip("当前网络不可用，请检查您的网络设置");
            }
        }, true);
    }

    /**
     * Stores the rank even when null, but updates the pages and list only when it is non-null and
     * the pager adapter exists. The page to open follows the best item's rank type: type 2 opens
     * page 1, any other type or no best item opens page 0. selectTab is also called directly
     * because the pager's listener fires only when the page index changes.
     */
    private void showRank(GunRank rank) {
        this.rank = rank;
        if (this.rank != null && pagerAdapter != null) {
            GunRank convertRank = this.rank;

            GunKingFragment gunKingDanjiFragment = pagerAdapter.getFragment(0);
            gunKingDanjiFragment.setRankItem(convertRank.getItemByRankType(1));
            GunKingFragment gunKingBaopoFragment = pagerAdapter.getFragment(1);
            gunKingBaopoFragment.setRankItem(convertRank.getItemByRankType(2));

            int selectVideoIndex = 0;
            GunRank.GunRankItem bestItem = this.rank.getBestItem();
            if (bestItem != null) {
                switch (bestItem.ranktype) {
                    case 2:// 爆破模式
                        selectVideoIndex = 1;
                        break;
                    default:
                        break;
                }
            }
            viewPager.setCurrentItem(selectVideoIndex);
            selectTab(selectVideoIndex);
            updateRankList(null);
        }
    }

    /**
     * Builds the list with the current rank first, flagged as not history, followed by any history
     * ranks; showRank passes null, so the list now holds at most one row.
     */
    private void updateRankList(List<GunRank> history) {
        if (null != rankAdapter) {
            List<GunRank> items = new ArrayList<>(1);

            if (null != rank) {
                // With history false the adapter falls back to the no-level icon and a medal count
                // of 0 when the rank has no best item.
                rank.history = false;
                items.add(rank);
            }

            if (null != history) {
                items.addAll(history);
            }

            rankAdapter.setItems(items);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gun_king;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        setTitle("枪王排位");
    }

    /**
     * Fills listView from the activity's layout; initViews dereferences listView, so this binding
     * has to be done before initViews runs.
     */
    @Override
    protected void initData() {
        super.initData();

        ButterKnife.bind(this, this);
    }

    /**
     * Clears both tab marks and then marks only the tab of tabIndex: 0 is the team tab, 1 the
     * Baopo tab, and any other index leaves both unmarked and reports the type "unkonw". Each call
     * reports one tab switch event, including the calls made from showRank.
     */
    private void selectTab(int tabIndex) {

        String type = "unkonw";
        iconTitleSelected2.setVisibility(View.INVISIBLE);
        iconTitleSelected1.setVisibility(View.INVISIBLE);

        btnModeTeam.setSelected(false);
        btnModeBaopo.setSelected(false);

        switch (tabIndex) {
            case 0:
                btnModeTeam.setSelected(true);
                iconTitleSelected1.setVisibility(View.VISIBLE);
                type = "团队竞技";
                break;
            case 1:
                iconTitleSelected2.setVisibility(View.VISIBLE);
                btnModeBaopo.setSelected(true);
                type = "爆破模式";
                break;
        }

        Properties properties = new Properties();
        properties.put("type", type);
        StatUtil.reportEvent("枪王排位TAB切换次数", properties);
    }

    /**
     * Draws each GunRank as one row; ranks flagged as history default to a level 1 icon and a
     * medal count of 1 when they have no best item.
     */
    static class GunRankAdapter extends ListAdapterEx<DataViewHolder, GunRank> {
        @Override
        public void bindItem(DataViewHolder holder, GunRank gunRank, int position) {

            GunRank.GunRankItem bestItem = gunRank.getBestItem();

            // 段位图标
            int levelIcon = gunRank.history ? R.drawable.ic_cf_gun_rank_level_1_big : R.drawable.ic_cf_gun_rank_no_level;
            String bigRankIconUrl = "";
            int levelColor = Color.GRAY;
            int medal = gunRank.history ? 1 : 0;

            if (null != bestItem) {
                bigRankIconUrl = bestItem.getBigRankIconResouces();
                levelColor = bestItem.getLevelColor();
                medal = bestItem.medal;
            }
            if (!StringUtils.isEmpty(bigRankIconUrl)) {
                WGImageLoader.displayImage(bigRankIconUrl, holder.imageIconLevel);
            } else {
                holder.imageIconLevel.setImageResource(levelIcon);
            }

            // The medal progress is shown only for a positive medal count, in the best item's
            // level color or gray when there is no best item.
            if (medal > 0) {
                holder.gunGrogressView.setVisibility(View.VISIBLE);
                holder.gunGrogressView.setProgressColor(levelColor);
                holder.gunGrogressView.setProgress(medal);
            } else {
                holder.gunGrogressView.setVisibility(View.GONE);
            }

            // A match count of zero or less is treated as one so the division cannot fail; for
            // example 7 wins in 20 matches give 0.35, a progress of 35 and the text "35.00%",
            // while 0 wins in 0 matches give "0.00%".
            int checkMatchCount = gunRank.getTotalMatches() <= 0 ? 1 : gunRank.getTotalMatches();
            double winRate = gunRank.getTotalWins() * 1.0 / checkMatchCount;
            holder.battle_exp_progressBar.setProgress((int) (winRate * 100));
            holder.tv_win_rate.setText(String.format("%.2f%%", winRate * 100));

            holder.tv_gun_rank_level_name.setText(gunRank.getLevelName());
            holder.tv_match_session_name.setText(gunRank.getSeasonName());
            holder.tv_total_count.setText(NumberUtils.formatCount(gunRank.getTotalMatches()));

            // With no deaths the K/D shown is the kill count itself, so 12 kills and 0 deaths read
            // "12.00"; 30 kills and 12 deaths read "2.50".
            double kdValue = gunRank.getTotalKills();
            if (gunRank.getTotalDeaths() > 0) {
                kdValue = gunRank.getTotalKills() * 1.0 / gunRank.getTotalDeaths();
            }
            holder.tv_kd_value.setText(String.format("%.2f", kdValue));

            holder.tv_total_kill_count.setText(String.format("%d", gunRank.getTotalKills()));
        }
    }

    public static class DataViewHolder extends InflatedViewHolder {
        @BindView(R.id.imageIconLevel)
        protected ImageView imageIconLevel;
        @BindView(R.id.gunGrogressView)
        protected GunProgressView gunGrogressView;
        @BindView(R.id.battle_exp_progressBar)
        protected ProgressBar battle_exp_progressBar;
        @BindView(R.id.tv_gun_rank_level_name)
        protected TextView tv_gun_rank_level_name;
        @BindView(R.id.tv_match_session_name)
        protected TextView tv_match_session_name;
        @BindView(R.id.tv_win_rate)
        protected TextView tv_win_rate;
        @BindView(R.id.tv_kd)
        protected TextView tv_kd_value;

        @BindView(R.id.tv_total_count)
        protected TextView tv_total_count;
        @BindView(R.id.tv_total_kill_count)
        protected TextView tv_total_kill_count;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_gun_rank_history;
        }
    }

    /**
     * Serves a fixed list of fragments by position; getFragment returns the very instance from the
     * list, which showRank uses to push rank items into the pages.
     */
    public static class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<GunKingFragment> pages;

        public MyFragmentAdapter(FragmentManager supportFragmentManager, List<GunKingFragment> pages) {
            super(supportFragmentManager);
            this.pages = pages;
        }

        public GunKingFragment getFragment(int position) {
            // Throws IndexOutOfBoundsException for a position past the list; showRank asks for 0
            // and 1, which matches the two pages built in initViews.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }
}
