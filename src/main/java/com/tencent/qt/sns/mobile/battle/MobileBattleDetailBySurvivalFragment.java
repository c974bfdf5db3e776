/*
 * Shows one player's survival-mode statistics for a single sub game type and season inside a
 * pull-to-refresh list whose only real content is one header: a vertical stack of hint, summary
 * panel, honors, the rank section (own page only), the sub-mode list and an empty/error view.
 * Loading runs in a fixed order: arguments are parsed, views are bound and built, and then match
 * info (and, on the own page, the rank list) is requested. Each request's result switches the
 * stack between content and the loading or error state. The game type the user picked for display
 * is shared through AppCacheManager and followed by a change subscription, and the summary panel
 * is expanded only while that type equals this page's sub game type.
 */
package com.tencent.qt.sns.mobile.battle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.common.AppCacheManager;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.dslist.ZeroHeightListAdapter;
import com.tencent.localdslist.DSFloatingHeaderPullToRefreshListView;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeHonorItem;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeInfo;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.base.EmptyStateView;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.viewadapter.CareerHonorSectionViewAdapter;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserEscapeModeMatchInfoProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.MobileSurvivalRankProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.SetShowDataGameTypeProtocol;
import com.tencent.qt.sns.mobile.battle.section.SurvivalModeListSection;
import com.tencent.qt.sns.mobile.battle.section.SurvivalRankSection;
import com.tencent.qt.sns.mobile.battle.view.StaticDataView;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.CommonUiCallback;
import com.tencent.wegame.common.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MobileBattleDetailBySurvivalFragment extends CFLazyTabFragment implements CommonUiCallback {

    /**
     * Taken from the logged-in account in parseArgs, not from the arguments, and used only to
     * build the rank request.
     */
    private String uuid;
    private UserMobileZoneContextEx zoneContext;
    /**
     * Only ever set to true, when the arguments say self (the default). It decides whether the
     * rank section is built, loaded and shown.
     */
    protected boolean isSelf;
    /**
     * Set from the floating header in initRefreshHeader and stays 0 if the host activity supplies
     * no header factory.
     */
    protected int headerHeight;

    private boolean canShowRedPoint;
    /**
     * The sub game type the user has chosen to display, read from the arguments and kept current
     * by the cache subscription and the summary toggle.
     */
    private int userShowSurvivalGameType;
    /**
     * This page's own sub game type, sent with both requests and part of the season-score cache
     * key.
     */
    private int subGameType;
    /**
     * Sent as matchSeq in the match-info request and part of the season-score cache key.
     */
    private int seasonId;
    @BindView(R.id.pull_2_refresh)
    DSFloatingHeaderPullToRefreshListView pull_2_refresh;
    private StaticDataView summaryPanel;
    private View summaryView;
    private View hintView;
    private ImageView closeButton;
    private TextView tipsView;
    private View emptyView;
    CFPageHelper emptyPageHelper;
    /**
     * Computed in initRefreshHeader before buildListLayout reads it, so that order must be kept;
     * it is 0 when there is no floating header.
     */
    private int emptyViewHeight;
    private CareerHonorSectionViewAdapter honorAdapter;
    private View honorView;
    private SurvivalModeListSection submodeAdapter;
    private View submodeView;
    private SurvivalRankSection rankAdapter;
    private View rankView;
    /**
     * Cache-change subscription created in initViews and disposed in onDestroyView, so cache
     * writes stop reaching this fragment once its views are gone.
     */
    private Disposable scoreSubscription;

    /**
     * Summary-panel toggle: asks the server to make this page's sub game type the one shown, then
     * records it locally.
     */
    View.OnClickListener totalMatchInfoClickListener = new SafeClickListener() {
        @Override
        protected void onClicked(View v) {
            StatUtil.report("mobile_battle_show_total_match_info_click");
            showProgress("设置中...");
            SetShowDataGameTypeProtocol.SetShowDataGameTypeParam param = new SetShowDataGameTypeProtocol.SetShowDataGameTypeParam();
            param.areaId = zoneContext.areaId;
            param.gameOpenid = zoneContext.gameOpenId;
            // Fixed main game type sent with every request; only the sub game type varies.
            param.mainGameType = 1;
            param.subGameType = subGameType;
            param.platType = zoneContext.platId;
            new SetShowDataGameTypeProtocol().execute(param, new SuccessCallback<ProtocolResult>() {
                @Override
                public void onSuccess(ProtocolResult data) {
                    if (isDestroyed_()) {
                        return;
                    }
                    // Updating the field before writing to the cache means the change subscription
                    // sees an equal value and skips a second refresh; the refresh here is posted
                    // below instead.
                    if (userShowSurvivalGameType != subGameType) {
                        userShowSurvivalGameType = subGameType;
                        AppCacheManager.getInstance()
                                .putInt(AppCacheManager.normalizeKey("cfm_battle_set_survival_game_type"), subGameType);
                    }
                    // Posted so the progress dialog, toast and panel update run only while the
                    // fragment is still alive.
                    postIfAlive(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            ToastUtils.showToast(getContext(), "设置成功", false);
                            refreshSummaryState();
                        }
                    });
                }

                @Override
                public void onFailure(int errCode, final String errMsg) {
                    postIfAlive(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // A failure toast is shown only when the server returned a message; an
                            // empty message just closes the progress dialog.
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(getContext(), "设置失败", false);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Packs the zone context, the self/friend flag (1 means self), the chosen and page sub game
     * types and the season into a new Bundle. Returns null if any put throws.
     */
    public static Bundle createArgs(UserMobileZoneContextEx context, int selfOrFriend, int subGameType, int userGameType, int seasonId) {
        try {
            Bundle args = new Bundle();
            BattleDisplayUtils.putMobileZoneContextEx(args, context);
            args.putInt("self_or_friend", selfOrFriend);
            args.putInt("userShowSurvivalGameType", userGameType);
            args.putInt("survival_sub_game_type", subGameType);
            args.putInt("survival_season_id", seasonId);
            return args;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads from the Bundle nested under "args" in the given Bundle. Missing keys fall back to
     * self, the DesertMap type for both game types and season 0, and any exception is only
     * printed.
     */
    protected void parseArgs(Bundle outState) {
        try {
            if (outState != null) {
                Bundle bundle = outState.getBundle("args");
                uuid = CfAccountHelper.getInstance().getCfAccountUuid();
                if (bundle != null) {
                    zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
                    canShowRedPoint = bundle.getBoolean("can_show_survival_red_point_flag", false);
                    int selfOrFriend = bundle.getInt("self_or_friend", 1);
                    if (selfOrFriend == 1) {
                        isSelf = true;
                    }
                    userShowSurvivalGameType = bundle.getInt("userShowSurvivalGameType", SurvivalGameMode.DesertMap.getValue());
                    subGameType = bundle.getInt("survival_sub_game_type", SurvivalGameMode.DesertMap.getValue());
                    seasonId = bundle.getInt("survival_season_id", 0);
                }
                TLog.i(instanceTag, String.format("[parseArgs] uuid=%s, gameOpenId=%s, areaId=%s, platType=%s, canShowSurvivalRedPoint=%s"
                        , uuid, zoneContext.gameOpenId, zoneContext.areaId, zoneContext.platId, canShowRedPoint));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadContent(View parentView) {
        View contentStub = inflateContentStub(getLayoutResId());
        onContentViewCreated(contentStub);
        onLayoutInflated();
    }

    @Override
    protected void onContentViewCreated(View container) {
        super.onContentViewCreated(container);
        // Arguments must be parsed before the views are built, because buildListLayout and the
        // loads depend on isSelf and zoneContext.
        parseArgs(getArguments());
        ButterKnife.bind(this, container);
        initViews(container);
        loadMatchInfo();
        if (isSelf) {
            loadRankList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Offset updates for the floating header are dispatched only while this tab is visible to
        // the user.
        com.handmark.pulltorefresh.floating_header.FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(pull_2_refresh, isVisibleToUser);
    }

    /**
     * Puts list row 1 at offset pixels from the top. With offset 0 it moves only if the first
     * visible row is 0, so a list already scrolled past the header is left where it is; e.g.
     * offset 0 and first visible 3 does nothing, while offset 0 and first visible 0 jumps.
     */
    public void scrollListTo(int offset) {
        if (pull_2_refresh != null && pull_2_refresh.getRefreshableView() != null) {
            if (offset != 0 || pull_2_refresh.getRefreshableView().getFirstVisiblePosition() < 1) {
                pull_2_refresh.getRefreshableView().setSelectionFromTop(1, offset);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_battle_detail_by_survival;
    }

    private void initViews(View container) {
        com.handmark.pulltorefresh.floating_header.FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(pull_2_refresh, getUserVisibleHint());
        // The refresh header must be set up before buildListLayout, because it computes
        // emptyViewHeight, and initHintView must run first too, because buildListLayout adds
        // hintView.
        initRefreshHeader();
        initHintView();
        pull_2_refresh.setLoadMoreEnabled(false);
        buildListLayout();
        // The adapter has no rows of its own; everything shown lives in the header added by
        // buildListLayout.
        pull_2_refresh.setAdapter(new ZeroHeightListAdapter(getContext()));
        // Follow changes of the survival game type chosen for display
        scoreSubscription = AppCacheManager.getInstance().observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, ?>>() {
                    @Override
                    public void accept(Pair<String, ?> pair) throws Exception {
                        if (isDestroyed_()) {
                            return;
                        }
                        if ("cfm_battle_set_survival_game_type".equals(pair.first)) {
                            // Values under this key are written as ints by the summary toggle,
                            // hence the cast.
                            int type = (Integer) pair.second;
                            if (type != userShowSurvivalGameType) {
                                userShowSurvivalGameType = type;
                                refreshSummaryState();
                            }
                        }
                    }
                });
        refreshSummaryState();
        // Only the owner's page offers the toggle that changes the shown game type.
        summaryPanel.setToggleVisible(isSelf);
    }

    /**
     * Adds the sections in display order: hint, summary, honors, rank (own page only), sub-modes,
     * then the empty view. The whole stack becomes one list header.
     */
    private void buildListLayout() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        summaryPanel = new StaticDataView(getContext(), totalMatchInfoClickListener);
        summaryView = summaryPanel.createView(null, true);
        honorAdapter = new CareerHonorSectionViewAdapter(getContext());
        honorView = honorAdapter.createView(null, true);
        if (isSelf) {
            Bundle args = new Bundle();
            BattleDisplayUtils.putMobileZoneContextEx(args, zoneContext);
            rankAdapter = new SurvivalRankSection(getContext(), args);
            rankView = rankAdapter.createView(null, true);
            rankAdapter.setShowTitle(true);
        }
        submodeAdapter = new SurvivalModeListSection(getContext());
        submodeView = submodeAdapter.createView(null, true);
        contentView.addView(hintView);
        contentView.addView(summaryView);
        contentView.addView(honorView);
        if (isSelf) {
            contentView.addView(rankView);
        }
        contentView.addView(submodeView);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cf_default_empty_view, contentView, false);
        emptyPageHelper = new CFPageHelper(emptyView) {
            @Override
            protected EmptyStateView.EmptyState buildEmptyState(int state, String msg) {
                return new EmptyStateView.EmptyState.Builder().setTitle("获取数据失败！")
                        .setButtonText("刷新")
                        .setClickListener(new SafeClickListener() {
                            @Override
                            protected void onClicked(View v) {
                                // Retrying does nothing while the network is unavailable, so the
                                // error state stays on screen.
                                if (NetworkUtil.isNetworkAvailable(MobileBattleDetailBySurvivalFragment.this.getContext())) {
                                    loadMatchInfo();
                                    if (isSelf) {
                                        loadRankList();
                                    }
                                }
                            }
                        }).build();
            }
        };
        // Full width, with the height fixed at the value computed from the floating header; it is
        // 0 if no header factory exists.
        contentView.addView(emptyView, new LinearLayout.LayoutParams(-1, emptyViewHeight));
        pull_2_refresh.addHeaderView(contentView);
    }

    private void setContentVisible(boolean visible) {
        honorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        submodeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        summaryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // rankView is null on a friend's page because the rank section is built only for the
        // owner.
        if (rankView != null) {
            rankView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showContent() {
        setContentVisible(true);
        emptyView.setVisibility(View.GONE);
    }

    public void showError() {
        setContentVisible(false);
        emptyView.setVisibility(View.VISIBLE);
        // The arguments are ignored: buildEmptyState above always returns the same failure state
        // with a refresh button.
        emptyPageHelper.showEmpty(0, null);
    }

    public void showLoadingState() {
        setContentVisible(false);
        emptyView.setVisibility(View.VISIBLE);
        emptyPageHelper.showDefaultLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scoreSubscription != null) {
            scoreSubscription.dispose();
            scoreSubscription = null;
        }
    }

    private void refreshSummaryState() {
        // Expanded exactly when the game type chosen for display is this page's sub game type;
        // e.g. a chosen type equal to subGameType expands it, and any other type collapses it.
        if (userShowSurvivalGameType == subGameType) {
            summaryPanel.setExpanded(true);
        } else {
            summaryPanel.setExpanded(false);
        }
    }

    private void initHintView() {
        hintView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hint_view, null);
        tipsView = (TextView) hintView.findViewById(R.id.tv_tips);
        closeButton = (ImageView) hintView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsView.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
        });
        // Tips and close button start hidden; the close button hides both, while the container
        // itself is shown and hidden by setContentVisible.
        tipsView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    public void refresh() {
        // Sections are emptied first, so old data is not shown while the new requests are loading.
        clearData();
        loadMatchInfo();
        if (isSelf) {
            loadRankList();
        }
    }

    private void clearData() {
        summaryPanel.setDataSource(null);
        honorAdapter.setHonors(null);
        submodeAdapter.setSubModes(null);
        // The rank section only exists for the user's own page
        if (rankAdapter != null) {
            // Passing null clears the rank section, as the rank load failure path also does.
            rankAdapter.setRankItems((List) null);
        }
    }

    /**
     * Requests the season ranking for this account and zone. On success the section gets the
     * user's own item first, then the ranking list.
     */
    private void loadRankList() {
        new MobileSurvivalRankProtocol()
                .execute(new MobileSurvivalRankProtocol.Param(new UserMobileZoneContext(uuid, zoneContext.gameOpenId, zoneContext.areaId, zoneContext.platId), MobileSurvivalRankMode.MSRM_SEASON)
                        , new SuccessCallback<MobileSurvivalRankProtocol.Param>() {
                            @Override
                            public void onSuccess(MobileSurvivalRankProtocol.Param data) {
                                if (isDestroyed_()) {
                                    return;
                                }
                                List items = new ArrayList<>();
                                items.add(data.selfRankItem);
                                items.addAll(data.rankItemList);
                                // Removes every null, e.g. a missing own rank item, so the section
                                // receives only real entries.
                                items.removeAll(Collections.singleton(null));
                                rankAdapter.setRankItems(items);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                if (isDestroyed_()) {
                                    return;
                                }
                                rankAdapter.setRankItems((List) null);
                            }
                        });
    }


    private void loadMatchInfo() {
        // Content is hidden and the loading state shown until the request answers.
        showLoadingState();
        MobileBattleUserEscapeModeMatchInfoProtocol.Param param = new MobileBattleUserEscapeModeMatchInfoProtocol.Param();
        param.areaId = zoneContext.areaId;
        param.gameOpenId = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.matchSeq = seasonId;
        param.subGameType = subGameType;
        new MobileBattleUserEscapeModeMatchInfoProtocol().execute(param, new SuccessCallback<MobileBattleUserEscapeModeMatchInfoProtocol.Result>() {
            @Override
            public void onSuccess(final MobileBattleUserEscapeModeMatchInfoProtocol.Result result) {
                TLog.d("dana", "requestSurvivalData onSuccess");
                if (isDestroyed_()) {
                    return;
                }
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the posted UI step, so the content and data views are updated
                        // only while the fragment is alive.
                        hideProgress();
                        showContent();
                        // With no mode info, the content is shown but the sections keep whatever
                        // they held, e.g. empty after refresh.
                        if (result.escapeModeInfo != null) {
                            submodeAdapter.setSubModes(result.escapeModeInfo.submodeitem_list);
                            if (!CollectionUtils.isEmpty(result.escapeModeInfo.honoritem_list)) {
                                HashMap<String, Integer> honors = new HashMap<String, Integer>();
                                for (EscapeHonorItem honorItem : result.escapeModeInfo.honoritem_list) {
                                    // Honors with an empty name are dropped; for repeated names
                                    // the last count wins because put overwrites.
                                    if (!TextUtils.isEmpty(StringUtils.getText(honorItem.honor_name))) {
                                        honors.put(StringUtils.getText(honorItem.honor_name), honorItem.num);
                                    }
                                }
                                honorAdapter.setHonors(honors);
                            }
                            // The data source reads from the response whenever the panel asks, so
                            // every value below comes from this same result.
                            summaryPanel.setDataSource(new StaticDataView.StaticDataSource() {
                                @Override
                                public int getTotalMatches() {
                                    return NumberUtils.toInt(result.escapeModeInfo.match_num);
                                }

                                @Override
                                public String getTitle() {
                                    return StringUtils.getText(result.escapeModeInfo.title);
                                }

                                // Difference to the season score stored last time; the current score is stored for the next call
                                @Override
                                public int getSeasonScoreDelta() {
                                    TLog.d("dana", "requestSurvivalData onSuccess getSeasonScoreChange");
                                    int localSeasonScore = AppCacheManager.getInstance()
                                            .getInt(getSeasonScoreKey(seasonId), -1);
                                    int season = getSeasonScore();
                                    TLog.d("dana", "requestSurvivalData onSuccess localSeasonScore :" + localSeasonScore + ";season:" + season);

                                    AppCacheManager.getInstance()
                                            .putInt(getSeasonScoreKey(seasonId), season);
                                    // Each call stores the current score, so the delta is measured
                                    // since the previous call, not since the season began. E.g.
                                    // stored 1200 and current 1250 gives 50 and stores 1250, so an
                                    // immediate second call gives 0. A missing entry (-1) gives 0.
                                    return localSeasonScore == -1 ? 0 : season - localSeasonScore;
                                }

                                @Override
                                public List<BattleStaticInfo> getStatItems() {
                                    EscapeModeInfo escapeModeInfo = result.escapeModeInfo;
                                    List<BattleStaticInfo> contents = new ArrayList<BattleStaticInfo>();
                                    // Server values are hundredths: k_d 235 is shown as "2.35",
                                    // and avg_survive_time 1250 as "12.5m".
                                    contents.add(new BattleStaticInfo("KD值", String.format("%.2f", NumberUtils.toInt(escapeModeInfo.k_d) / 100f), StringUtils.getText(escapeModeInfo.k_d_honortag)));
                                    contents.add(new BattleStaticInfo("场均得分", NumberUtils.toText(escapeModeInfo.avg_score), StringUtils.getText(escapeModeInfo.avg_score_honortag)));
                                    contents.add(new BattleStaticInfo("场均伤害", NumberUtils.toText(escapeModeInfo.avg_hurt), StringUtils.getText(escapeModeInfo.avg_hurt_honortag)));
                                    contents.add(new BattleStaticInfo("场均存活时间", String.format("%.1fm", NumberUtils.toInt(escapeModeInfo.avg_survive_time) / 100f), StringUtils.getText(escapeModeInfo.avg_survive_time_honortag)));
                                    // Rates are also hundredths of a percent: 4567 becomes
                                    // "45.7%", with %% producing the percent sign.
                                    contents.add(new BattleStaticInfo("暴击率", String.format("%.1f%%", NumberUtils.toInt(escapeModeInfo.head_shoot_rate) / 100f), StringUtils.getText(escapeModeInfo.head_shoot_rate_honortag)));
                                    contents.add(new BattleStaticInfo("获胜率", String.format("%.1f%%", NumberUtils.toInt(escapeModeInfo.survive_rate) / 100f), StringUtils.getText(escapeModeInfo.survive_rate_honortag)));
                                    contents.add(new BattleStaticInfo("前五率", String.format("%.1f%%", NumberUtils.toInt(escapeModeInfo.top5_rate) / 100f), StringUtils.getText(escapeModeInfo.top5_rate_honortag)));
                                    contents.add(new BattleStaticInfo("前十率", String.format("%.1f%%", NumberUtils.toInt(escapeModeInfo.top10_rate) / 100f), StringUtils.getText(escapeModeInfo.top10_rate_honortag)));
                                    return contents;
                                }

                                @Override
                                public int getWinAbility() {
                                    return NumberUtils.toInt(result.escapeModeInfo.kill_skill);
                                }

                                @Override
                                public int getSurvivalAbility() {
                                    return NumberUtils.toInt(result.escapeModeInfo.survive_skill);
                                }

                                @Override
                                public int getBattleAbility() {
                                    return NumberUtils.toInt(result.escapeModeInfo.fight_skill);
                                }

                                @Override
                                public int getSeasonScore() {
                                    return NumberUtils.toInt(result.escapeModeInfo.season_score);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isDestroyed_()) {
                    return;
                }
                hideProgress();
                showError();
            }
        });
    }

    /**
     * The key is scoped by open id, area and platform, and its suffix carries season and sub game
     * type, so stored scores never mix. E.g. season 5 and sub type 2 give the suffix
     * "cfm_survival_mode_season_score_5_2".
     */
    private String getSeasonScoreKey(int seasonId) {
        return AppCacheManager.buildKey(zoneContext.gameOpenId, zoneContext.areaId, zoneContext.platId,
                String.format("%s_%s_%s", "cfm_survival_mode_season_score", seasonId, subGameType));
    }

    /**
     * Both pieces come from the host activity only if it implements the matching interface;
     * otherwise that part is skipped.
     */
    protected void initRefreshHeader() {
        PullToRefreshBase.OnPullScrollListener refreshCallback = getRefreshCallback();
        if (refreshCallback != null) {
            pull_2_refresh.setOnPullScrollListener(refreshCallback);
        }

        com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory floatingHeaderCallback = getFloatingHeaderCallback();
        if (floatingHeaderCallback != null) {
            com.handmark.pulltorefresh.floating_header.FloatingHeaderHost refreshView = pull_2_refresh;
            com.handmark.pulltorefresh.floating_header.FloatingHeader floatingHeader = floatingHeaderCallback.createHeader(refreshView, null);
            refreshView.attachHeader(floatingHeader);
            headerHeight = floatingHeader.getHeaderHeight();
            // Empty view fills the screen below the floating header and title bar
            emptyViewHeight = (int) DisplayUtils.getScreenHeight(getContext())
                    - headerHeight - TitleBar.getTitleHeight(getContext()) - DisplayUtils.dpToPx(getContext(), 40.0f);
        }
    }

    /**
     * Returns the host activity as the scroll listener when it implements the interface, otherwise
     * null.
     */
    protected PullToRefreshBase.OnPullScrollListener getRefreshCallback() {
        FragmentActivity activity = getActivity();
        PullToRefreshBase.OnPullScrollListener callback = (activity instanceof PullToRefreshBase.OnPullScrollListener) ? (PullToRefreshBase.OnPullScrollListener) activity : null;
        return callback;
    }

    /**
     * Same rule for the floating header factory: the host activity or null.
     */
    protected com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory getFloatingHeaderCallback() {
        FragmentActivity activity = getActivity();
        com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory callback = (activity instanceof com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory)
                ? (com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory) activity : null;
        return callback;
    }


    @Override
    public void scrollToTop() {
        if (pull_2_refresh.getRefreshableView() != null) {
            pull_2_refresh.getRefreshableView().setSelection(0);
        }
    }
}
