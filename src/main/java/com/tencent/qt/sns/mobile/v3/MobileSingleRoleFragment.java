/*
 * Builds the mobile single-role page from a rank card on top and, below it, a survival-mode battle
 * card, a classic-mode battle card and, for the user's own role only, an asset card. postRequests
 * starts five independent requests: two battle-flow lists, the extended user info and two mode
 * summaries, and each result fills its own card whenever it arrives. The two flow results record
 * the first match timestamp of each mode, and refresh moves the card with the later timestamp
 * above the other. Game types chosen for the summaries are shared through AppCacheManager: summary
 * results write them there, and a subscription set up in onCreate re-requests a summary when a
 * stored type differs from the one held here. Badge change events update the asset card and the
 * cached extended info until onDestroy unsubscribes both listeners.
 */
package com.tencent.qt.sns.mobile.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.AppCacheManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeSeasonMatchInfo;
import com.tencent.protocol.cfm_game_proxy_protos.LadderMatchDetailInfo;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.CollectorCacheUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.qt.sns.base.notification.ResultCallback;
import com.tencent.qt.sns.db.user.UserExtendInfo;
import com.tencent.qt.sns.mobile.battle.GameSession;
import com.tencent.qt.sns.mobile.battle.MobileBattleFlowActivity;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleTotalDetailActivity;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleTotalDetailBySurvivalActivity;
import com.tencent.qt.sns.mobile.battle.history.SurvivalHistoryItem;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleFlowsProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserSummaryMatchInfoProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.MobileUserExtendInfoProtocol;
import com.tencent.qt.sns.mobile.v3.viewadapter.AssetSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleFlowSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleFlowSimpleSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.RankCardItem;
import com.tencent.qt.sns.mobile.warehouse.MobileMyWareHouseActivity;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 手机端单角色页面.
 */
public class MobileSingleRoleFragment extends SingleRoleFragment {

    /**
     * Created only when the page shows the user's own role, so every use outside createBottomViews
     * checks it for null first.
     */
    private AssetSection warehouseCard;
    private RankCardItem profileCard;
    /**
     * Built in createBottomViews; the flow and summary callbacks call these cards with no null
     * check, so the bottom views must exist before postRequests runs.
     */
    private BattleFlowSection classicCard;
    private BattleFlowSimpleSection survivalCard;

    /**
     * Kept so onDestroy can dispose the AppCacheManager subscription and stop its callbacks from
     * reaching a destroyed fragment.
     */
    private Disposable battleSubscription;
    /**
     * Which battle card sits higher in the scroll container right now; starts true because
     * createBottomViews adds the survival card before the classic card.
     */
    private boolean survivalOnTop = true;
    /**
     * First-item timestamps of the last survival and classic flow results, set to 0 when a list is
     * empty or its request fails; refresh compares them.
     */
    private int survivalLatestBattleTime = 0;
    private int latestBattleTime = 0;

    /**
     * Season list taken from the first summary result that carries one, then handed to the
     * survival detail screen on click.
     */
    private final List<GameSession> survivalSeasons = new ArrayList<GameSession>();

    /**
     * Sub game types last reported by summary results for survival (game type 1) and classic (any
     * other), used to tell whether a cached change asks for a different type.
     */
    private int survivalGameType;
    private int classicGameType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unsubscribe in onDestroy.
        BadgeUtil.BadgeUpdateEvent.subscribe(collectorListener);
        //获取游戏类型
        battleSubscription = AppCacheManager.getInstance().observeChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<String, ?>>() {
            @Override
            public void accept(Pair<String, ?> stringPair) throws Exception {
                // Events that arrive after the fragment becomes unavailable are dropped, so no
                // request starts for a page that is going away.
                if (isUnavailable()) return;
                if (!"cfm_battle_set_game_type".equals(stringPair.first) && !"cfm_battle_set_survival_game_type".equals(stringPair.first)) {
                    return;
                }
                // The cast expects the stored value to be an Integer.
                int gameType = (int) stringPair.second;
                if ("cfm_battle_set_game_type".equals(stringPair.first)) {
                    // Example: classicGameType is 3 and the cache reports 5, so the mode 2 summary
                    // is fetched again; a report of 3 does nothing. requestBattleSummary sets the
                    // field before writing the cache, so its own write cannot start another
                    // request here.
                    if (gameType != classicGameType) {
                        requestBattleSummary(2);
                    }
                }
                if ("cfm_battle_set_survival_game_type".equals(stringPair.first)) {
                    if (gameType != survivalGameType) {
                        requestBattleSummary(1);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeUtil.BadgeUpdateEvent.unsubscribe(collectorListener);

        // Nulling the field after dispose makes a repeated onDestroy call harmless.
        if (battleSubscription != null) {
            battleSubscription.dispose();
            battleSubscription = null;
        }
    }

    private ResultCallback<BadgeUtil.BadgeUpdateEvent> collectorListener = new ResultCallback<BadgeUtil.BadgeUpdateEvent>() {
        @Override
        public void onResult(BadgeUtil.BadgeUpdateEvent result) {
            // Events with no badge change nothing.
            if (result == null || result.badge == null) return;
            if (warehouseCard != null) {
                warehouseCard.setBadge(result.badge.getPicUrl(), result.badge.getTitle());
            }
            // Copies the new badge id and edit count into the cached extended info so later loads
            // show it; nothing is saved when no cached entry exists yet.
            UserMobileZoneContext zoneContext = gameRole.build();
            UserExtendInfo userExtendInfo = CollectorCacheUtil.loadExtendInfo(zoneContext);
            if (userExtendInfo != null) {
                userExtendInfo.collectorTitleId = result.badge.getBadgeId();
                userExtendInfo.collectorEditTimes = result.badge.getEditTimes();
                CollectorCacheUtil.saveExtendInfo(zoneContext, userExtendInfo);
            }
        }
    };

    private void notifyVisible() {
        // Fetches the classic-mode flow list (flag 2, the same value the classic card passes to
        // the flow screen) with no offset, through a callback-style request.
        MobileBattleFlowsProtocol.Param param = new MobileBattleFlowsProtocol.Param();
        param.uuid = gameRole.getUuid();
        param.gameOpenId = gameRole.getGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.offset = null;
        param.escapeModeFlag = 2;

        new MobileBattleFlowsProtocol().execute(param, new SuccessCallback<MobileBattleFlowsProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleFlowsProtocol.Result result) {
                if (isUnavailable()) return;
                // The card shows at most three items; show-all is on only for longer lists, e.g.
                // five matches give three rows plus show-all, while three give no show-all.
                classicCard.setItemsAt(result.historyMatchDetailInfoList, 3);
                classicCard.setShowAll(!CollectionUtils.isEmpty(result.historyMatchDetailInfoList) && result.historyMatchDetailInfoList.size() > 3);
                if (CollectionUtils.isEmpty(result.historyMatchDetailInfoList)) {
                    latestBattleTime = 0;
                } else {
                    // The first entry's timestamp is parsed as an int and stands for the mode's
                    // latest battle.
                    latestBattleTime = NumberUtils.toInt(result.historyMatchDetailInfoList.get(0).timestamp);
                }

                // refresh runs after each flow result, so the card order is settled by whichever
                // of the two results arrives last.
                refresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isUnavailable()) return;
                // A failure counts as no battles, so survival wins the top slot unless its own
                // timestamp is also 0 and classic's is not.
                latestBattleTime = 0;
                classicCard.setError(errorCode, errorMsg);
                refresh();
            }
        }, true);
    }

    private void findRefreshListener() {
        // Same request as notifyVisible but with flag 1 for the survival card, issued as an Rx
        // stream and handled on the main thread.
        MobileBattleFlowsProtocol.Param param = new MobileBattleFlowsProtocol.Param();
        param.uuid = gameRole.getUuid();
        param.gameOpenId = gameRole.getGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.offset = null;
        param.escapeModeFlag = 1;
        bindPendingRequest(new MobileBattleFlowsProtocol().request(param), "requestBattleFlowBySurvivalMode")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileBattleFlowsProtocol.Result>() {
                    @Override
                    public void accept(MobileBattleFlowsProtocol.Result result) throws Exception {
                        if (isUnavailable()) return;
                        survivalCard.setItemsAt(result.historyMatchDetailInfoList, 3);
                        survivalCard.setShowAll(!CollectionUtils.isEmpty(result.historyMatchDetailInfoList) && result.historyMatchDetailInfoList.size() > 3);
                        if (CollectionUtils.isEmpty(result.historyMatchDetailInfoList)) {
                            survivalLatestBattleTime = 0;
                        } else {
                            survivalLatestBattleTime = NumberUtils.toInt(result.historyMatchDetailInfoList.get(0).timestamp);
                        }
                        refresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error code and message are pulled out of the Throwable so the card shows
                        // the same kind of error as the callback path.
                        if (isUnavailable()) return;
                        survivalLatestBattleTime = 0;
                        survivalCard.setError(CFBasePBHttpProtocol.getErrorCode(throwable), CFBasePBHttpProtocol.getErrorMsg(throwable));
                        refresh();
                    }
                });
    }

    /**
     * Puts the card with the newer first battle above the other, moving at most one view and only
     * when the order actually changes.
     */
    private void refresh() {
        //做置顶
        boolean isCurSurvivalTop = true;
        // Survival stays on top when both timestamps are 0 or when they are equal; example:
        // classic 1000 and survival 900 make classic go on top.
        if (latestBattleTime > 0 || survivalLatestBattleTime > 0) {
            if (latestBattleTime > survivalLatestBattleTime) {
                isCurSurvivalTop = false;
            }
        }
        TLog.i("lena battle", "latestBattleTime:" + latestBattleTime + ";survivalLatestBattleTime:" + survivalLatestBattleTime);
        TLog.i("lena battle", "isCurSurvivalTop:" + survivalOnTop + ";isCurSurvivalTop:" + isCurSurvivalTop);
        if (survivalOnTop && !isCurSurvivalTop) {
            // Removing the classic view first means the survival index read next is its slot after
            // removal, so classic is inserted directly above survival.
            scrollContentContainerView.removeView(classicCard.getContainerView());
            scrollContentContainerView.addView(classicCard.getContainerView(), scrollContentContainerView.indexOfChild(survivalCard.getContainerView()));
        } else if (!survivalOnTop && isCurSurvivalTop) {
            scrollContentContainerView.removeView(survivalCard.getContainerView());
            scrollContentContainerView.addView(survivalCard.getContainerView(), scrollContentContainerView.indexOfChild(classicCard.getContainerView()));
        }
        // Saved so the next call only moves views when the desired order differs from the current
        // one.
        survivalOnTop = isCurSurvivalTop;
    }

    private void requestAllData() {
        // Loads extended info for this role: rank, collector badge, points and currency; failures
        // are ignored and leave the cards as they are.
        MobileUserExtendInfoProtocol.UserExtendParam param = new MobileUserExtendInfoProtocol.UserExtendParam();
        param.areaId = gameRole.getAreaId();
        param.gameOpenid = gameRole.getGameOpenId();
        param.platId = NumberUtils.toInt(Integer.valueOf(gameRole.getPlatId()));
        param.uuid = gameRole.getUuid();
        new MobileUserExtendInfoProtocol().execute(param, new SuccessCallback<MobileUserExtendInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileUserExtendInfoProtocol.Result result) {
                // Any exception while reading or caching is caught and printed, so steps done
                // before it stay applied and the rest are skipped.
                try {
                    LadderMatchDetailInfo ladderMatchDetailInfo = result.ladderMatchDetailInfo;

                    String collectTitle = "";
                    String collectIconUrl = "";
                    if (result.collectInfo != null) {
                        collectTitle = StringUtils.safeString(result.collectInfo.title_name);
                        // Badge title and icon stay empty strings when the result has no collector
                        // info.
                        collectIconUrl = BadgeUtil.getLargeBadgeUrl(NumberUtils.toInt(result.collectInfo.title_id), NumberUtils.toInt(result.collectInfo.title_edit));
                    }

                    int collectPoint = 0;
                    int collectNum = 0;
                    if (result.collectPointRankElem != null) {
                        collectPoint = NumberUtils.toInt(result.collectPointRankElem.collect_point_num);
                        collectNum = NumberUtils.toInt(result.collectPointRankElem.collect_num);
                    }

                    float collectTitleScale = 0;
                    if (result.collectPointTitleInfo != null) {
                        int global = NumberUtils.toInt(result.collectPointTitleInfo.global_title_num);
                        // Share of titles owned, e.g. title_num 5 of global 200 gives 0.025; a
                        // global count of 0 gives 0 instead of dividing by zero.
                        collectTitleScale = global > 0 ? NumberUtils.toInt(result.collectPointTitleInfo.title_num) * 1.0f / global : 0;
                    }

                    int diamond = 0;
                    int money = 0;
                    if (result.gamePoint != null) {
                        diamond = NumberUtils.toInt(result.gamePoint.diamond);
                        money = NumberUtils.toInt(result.gamePoint.money);
                    }
                    if (warehouseCard != null) {
                        // The share is passed as a percentage, so 0.025 becomes 2.5.
                        warehouseCard.setBadgeInfo(collectIconUrl, collectTitle, collectTitleScale * 100,
                                collectPoint, money, diamond);
                    }

                    UserMobileZoneContext zoneContext = gameRole.build();
                    CollectorCacheUtil.savePoints(zoneContext, collectPoint);
                    CollectorCacheUtil.saveCollectNum(zoneContext, collectNum);
                    // Points, collection count and badge are cached for this zone context before
                    // the extended info is loaded and updated.
                    CollectorCacheUtil.saveBadge(zoneContext, Badge.buildFromPBMsg(result.collectInfo, true, true));
                    UserExtendInfo userExtendInfo = CollectorCacheUtil.loadExtendInfo(zoneContext);
                    if (userExtendInfo != null) {
                        // Rank fields are only overwritten when the result has ladder data, and
                        // badge fields only when it has collector info; other cached values stay
                        // as they were.
                        if (ladderMatchDetailInfo != null) {
                            userExtendInfo.gradeLevel = ladderMatchDetailInfo.current_rank_icon;
                            userExtendInfo.gradeSubLevel = ladderMatchDetailInfo.current_sub_rank;
                        }
                        if (result.collectInfo != null) {
                            userExtendInfo.collectorTitleId = NumberUtils.toInt(result.collectInfo.title_id);
                            userExtendInfo.collectorEditTimes = NumberUtils.toInt(result.collectInfo.title_edit);
                        }
                        profileCard.setMatchDetail(result.ladderMatchDetailInfo);
                    }
                    CollectorCacheUtil.saveExtendInfo(zoneContext, userExtendInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * mode is sent as the requested game type; the card that gets the summary is picked from the
     * game_type in the result, 1 going to survival and anything else to classic.
     */
    private void requestBattleSummary(final int mode) {
        MobileBattleUserSummaryMatchInfoProtocol.SummaryMatchInfoParam param = new MobileBattleUserSummaryMatchInfoProtocol.SummaryMatchInfoParam();
        param.areaId = gameRole.getAreaId();
        param.gameOpenid = gameRole.getGameOpenId();
        param.platType = NumberUtils.toInt(Integer.valueOf(gameRole.getPlatId()));
        param.gameType = mode;
        new MobileBattleUserSummaryMatchInfoProtocol().execute(param, new SuccessCallback<MobileBattleUserSummaryMatchInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserSummaryMatchInfoProtocol.Result result) {
                if (result.historyClassifySummaryInfo != null) {
                    int gameType = result.game_type;
                    int subGameType = result.sub_game_type;
                    // Seasons are filled only while the list is still empty, so later summaries
                    // never replace or duplicate them.
                    if (CollectionUtils.isEmpty(MobileSingleRoleFragment.this.survivalSeasons) &&
                            !CollectionUtils.isEmpty(result.seasonmatch_list)) {
                        for (EscapeModeSeasonMatchInfo info : result.seasonmatch_list) {
                            GameSession item = new GameSession(StringUtils.safeString(info.match_name), NumberUtils.toInt(info.match_seq));
                            survivalSeasons.add(item);
                        }
                    }
                    if (gameType == 1) {
                        // The field is updated before the cache write so the onCreate observer
                        // sees no difference and does not re-request this summary.
                        if (MobileSingleRoleFragment.this.survivalGameType != subGameType) {
                            MobileSingleRoleFragment.this.survivalGameType = subGameType;
                            AppCacheManager.getInstance().putInt(AppCacheManager.normalizeKey("cfm_battle_set_survival_game_type"),
                                    MobileSingleRoleFragment.this.survivalGameType);
                        }
                        MobileSingleRoleFragment.this.survivalCard.setSummary(gameType, result.sub_game_type, result.historyClassifySummaryInfo);
                    } else {
                        if (MobileSingleRoleFragment.this.classicGameType != subGameType) {
                            MobileSingleRoleFragment.this.classicGameType = subGameType;
                            AppCacheManager.getInstance().putInt(AppCacheManager.normalizeKey("cfm_battle_set_game_type"),
                                    MobileSingleRoleFragment.this.classicGameType);
                        }
                        MobileSingleRoleFragment.this.classicCard.setSummary(gameType, result.sub_game_type, result.historyClassifySummaryInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    @NonNull
    protected List<View> createBottomViews(ViewGroup parent) {
        // Views are returned in display order: survival, classic, then the asset card when
        // present.
        List<View> views = new ArrayList<>();

        // The same value goes to both detail screens: 1 for the user's own role, 2 otherwise.
        final int mode = isSelf ? 1 : 2;

        // Added before the classic card, which matches the initial value of survivalOnTop.
        survivalCard = new BattleFlowSimpleSection(getActivity(), "荒岛模式", gameRole.buildEx(),
                SurvivalHistoryItem.class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.report("mobile_battle_survival_card_click");
                MobileBattleFlowActivity.start(getContext(), gameRole.buildEx(), 1);
            }
        }, new SafeClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                StatUtil.report("mobile_battle_survival_card_click");
                // Type and season list are read at click time, so the screen gets the values from
                // the latest summary result.
                MobileBattleTotalDetailBySurvivalActivity.launch(getActivity(),
                        gameRole.buildEx(), mode, survivalGameType, survivalSeasons);
            }
        });
        views.add(survivalCard.createView(parent, true));

        classicCard = new BattleFlowSection(getActivity(), "经典模式", gameRole.buildEx(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobileBattleFlowActivity.start(getContext(), gameRole.buildEx(), 2);
                        StatUtil.report("mobile_battle_classic_card_click");
                    }
                }, new SafeClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                MobileBattleTotalDetailActivity.launch(getActivity(),
                        gameRole.buildEx(), isSelf, mode, classicGameType);
                StatUtil.report("mobile_battle_classic_card_click");
                classicCard.removeTitleExtra();
            }
        });
        views.add(classicCard.createView(parent, true));

        // The asset card exists only for the user's own role.
        if (isSelf) {
            warehouseCard = new AssetSection(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileMyWareHouseActivity.start(getContext(),
                            gameRole.buildEx());
                }
            });
            // Starting counts come from the loaded game profile, when present, before any extended
            // info result arrives.
            if (gameRole.getGameProfile() != null &&
                    gameRole.getGameProfile().getProfile() != null) {
                UserGameProfile profile = gameRole.getGameProfile().getProfile();
                warehouseCard.setCounts(NumberUtils.toInt(profile.money),
                        NumberUtils.toInt(profile.diamond));
            }
            warehouseCard.setZoneContext(gameRole.buildEx());
            views.add(warehouseCard.createView(parent, true));
        }

        return views;
    }

    @NonNull
    @Override
    protected List<View> createTopViews(ViewGroup parent) {
        List<View> views = new ArrayList<>();
        // Kept so requestAllData can pass the ladder detail to it.
        profileCard = new RankCardItem(getContext(), isSelf);
        profileCard.setGameRole(gameRole);
        views.add(profileCard.createView(parent, true));
        return views;
    }

    @Override
    protected void postRequests() {

        // Five requests start at once with no order among their responses; each result touches
        // only its own card and state.
        notifyVisible();
        findRefreshListener();
        requestAllData();
        requestBattleSummary(1);
        requestBattleSummary(2);
    }
}
