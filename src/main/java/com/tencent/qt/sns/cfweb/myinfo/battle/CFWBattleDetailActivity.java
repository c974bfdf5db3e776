/*
 * Shows a player's battle details for one game role by filling the inherited HistoryGameStats from
 * three network requests. start packs the role and display names into the intent, and
 * validateParams reads them back. tryLoadData makes a fresh battleData and then fires the
 * user-game-info, overall-summary and per-mode-statistics requests together. Nothing orders their
 * callbacks, so each success handler writes only its own part of battleData or the mode list, and
 * then redraws. getSummaryMap and getWinRate fall back to zero while the overall summary is still
 * null.
 */
package com.tencent.qt.sns.cfweb.myinfo.battle;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qt.sns.activity.user.BattleDetailActivity;
import com.tencent.qt.sns.activity.user.stats.HistoryGameStats;
import com.tencent.qt.sns.cfweb.myinfo.CFWImageUrls;
import com.tencent.qt.sns.cfweb.protocol.CFWAllBattleSummaryProtocol;
import com.tencent.qt.sns.cfweb.protocol.CFWBattleModeStatisticProtocol;
import com.tencent.qt.sns.cfweb.protocol.CFWUserGameInfoProtocol;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2.BattleModeStatistic;
import com.tencent.qt.sns.cfweb.protocol.info.UserGameInfo;
import com.tencent.qt.sns.db.card.PlayerBattleStats;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CFWBattleDetailActivity extends BattleDetailActivity {

    /**
     * Deserialized from the "game_role" extra; it supplies the open id, area and platform for
     * every request, and tryLoadData dereferences it without a null check, so validateParams must
     * have found it first.
     */
    private GameRole gameRole = null;

    /**
     * Stays null until the overall-summary request succeeds; getSummaryMap and getWinRate test it
     * and use zero until then.
     */
    private BattleSummary2 allBattleSummary = null;
    private UserGameInfo userCfwGameInfo = null;
    private List<BattleModeStatistic> battleModeStatisticList = null;

    /**
     * roleName and areaName go under the keys "show_game_area_name" and "rank_pic_url", which
     * validateParams reads back into the same fields, so the keys in both methods must stay
     * paired.
     */
    public static void start(Context context, String uuid, int areaId, GameRole role, String roleName, String areaName, boolean isOwner) {
        Intent intent = new Intent(context, CFWBattleDetailActivity.class);
        intent.putExtra("user_uuid", uuid);
        intent.putExtra("area_id", areaId);
        intent.putExtra("game_role", role);
        intent.putExtra("show_game_area_name", roleName);
        intent.putExtra("rank_pic_url", areaName);
        intent.putExtra("isOwner", isOwner);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // Runs after super.initExtras, so any click listener set on the rank icon there is
        // replaced by none on this screen.
        army_icon.setOnClickListener(null);
    }

    @Override
    protected void validateParams() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_uuid");
        roleName = intent.getStringExtra("show_game_area_name");
        areaName = intent.getStringExtra("rank_pic_url");

        gameRole = (GameRole)intent.getSerializableExtra("game_role");
    }

    @Override
    protected boolean tryLoadData(boolean isReset) {

        boolean ret = false;
        // Returns false without starting any request when there is no user id, or when the network
        // is down, in which case a toast is shown.
        if(userId != null) {
            if(!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
            }else {
                // A new HistoryGameStats on every load drops values from the previous load before
                // the callbacks refill it.
                battleData = new HistoryGameStats();

                battleData.areaId = gameRole.getAreaId();
                battleData.uuid = userId;
                requestUserGameInfo();
                onShareClicked();
                // Of the three requests, only the mode-statistics callback stops the
                // pull-to-refresh spinner, on both success and failure.
                requestBattleModeStatistics();

                ret = true;
            }
        }

        return ret;
    }

    @Override
    protected int getGameId(){
        return 3;
    }

	/**
	 * Fetches the all-mode summary and copies its counters into battleData; kd and winRate stay in
	 * allBattleSummary, where getSummaryMap and getWinRate read them.
	 */
	private void onShareClicked() {
        CFWAllBattleSummaryProtocol.AllBattleSummaryParam param = new CFWAllBattleSummaryProtocol.AllBattleSummaryParam();
        param.uuid = userId;
        param.gameOpenid = gameRole.getCFWGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.clientType = 0;
        new CFWAllBattleSummaryProtocol().execute(param, new SuccessCallback<CFWAllBattleSummaryProtocol.Result>() {
            @Override
            public void onSuccess(CFWAllBattleSummaryProtocol.Result data) {
                allBattleSummary = data.allBattleSummary;
                TLog.d(tag,"requestBattleInfo success: " + allBattleSummary);

                battleData.winCount = allBattleSummary.winCount;
                battleData.playCount = allBattleSummary.playCount;
                battleData.loseCount = allBattleSummary.loseCount;
                battleData.drawCount = allBattleSummary.drawCount;
                battleData.enemyKillCount = allBattleSummary.enemyKillCount;
                battleData.deathCount = allBattleSummary.deathCount;
                battleData.headshotKillCount = allBattleSummary.headshotKillCount;
                battleData.drawKill = allBattleSummary.drawKill;
                battleData.knifeKill = allBattleSummary.knifeKill;

                // Redraws with whatever the other callbacks have filled in so far, since their
                // order is not fixed.
                refreshBattleView();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                TLog.d(tag,"requestBattleInfo fail " + errCode + " " + msg);
            }
        },true);
    }

    private void requestBattleModeStatistics() {

        CFWBattleModeStatisticProtocol.BattleModeStatisticParam param = new CFWBattleModeStatisticProtocol.BattleModeStatisticParam();
        param.uuid = userId;
        param.gameOpenid = gameRole.getCFWGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.clientType = 0;
        new CFWBattleModeStatisticProtocol().execute(param, new SuccessCallback<CFWBattleModeStatisticProtocol.Result>() {
            @Override
            public void onSuccess(CFWBattleModeStatisticProtocol.Result data) {
                battleModeStatisticList = data.battleModeStatisticList;
                TLog.d(tag,"requestBattleModeStatisticList success: " + allBattleSummary);

                List<PlayerBattleStats> playerBattleStatsList = new ArrayList<>();

                // Each mode entry becomes one row keyed by user, the inherited battleType and the
                // mode; loseCount maps to lostCount, and an empty list yields an empty adapter.
                for(int i = 0; i < battleModeStatisticList.size(); i++) {
                    BattleModeStatistic statistic = battleModeStatisticList.get(i);
                    PlayerBattleStats playerBattleStats = new PlayerBattleStats(userId, battleType, statistic.gameMode);
                    playerBattleStats.winCount = statistic.winCount;
                    playerBattleStats.lostCount = statistic.loseCount;
                    playerBattleStats.customModeName = statistic.gameModeName;
                    // extraInfo carries the mode image URL, looked up from the row's modeType.
                    playerBattleStats.extraInfo = CFWImageUrls.getModeImageUrl(playerBattleStats.modeType);
                    playerBattleStatsList.add(playerBattleStats);
                }

                battleAdapter.setItems(playerBattleStatsList);
                // Resizes battleListView after the items change so its height matches the new row
                // count.
                setListViewHeight(battleListView);

                swipeRefreshScrollView.setRefreshing(false);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                swipeRefreshScrollView.setRefreshing(false);
                TLog.d(tag,"requestBattleInfo fail " + errCode + " " + msg);
            }
        },true);
    }

    private void requestUserGameInfo() {

        CFWUserGameInfoProtocol.UserGameInfoParam param = new CFWUserGameInfoProtocol.UserGameInfoParam();
        // Unlike the other two requests, the uuid here comes from gameRole rather than the
        // user_uuid extra.
        param.uuid = gameRole.getUuid();
        param.gameOpenid = gameRole.getCFWGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.clientType = 0;
        param.needPropData = false;

        new CFWUserGameInfoProtocol().execute(param, new SuccessCallback<CFWUserGameInfoProtocol.Result>() {
            @Override
            public void onSuccess(CFWUserGameInfoProtocol.Result data) {
                userCfwGameInfo = data.userCfwGameinfo;

                TLog.d(tag,"requestUserGameInfo success " + userCfwGameInfo);

                battleData.militaryCurrRankName = userCfwGameInfo.rankName;
                battleData.militaryNextRankName = userCfwGameInfo.nextRankName;
                AccountRole.GameProfile gameProfile = gameRole.getGameProfile();
                // The current rank logo comes from the role's local game profile, not from the
                // response, and is null when there is no profile; the next rank logo is always
                // cleared.
                battleData.militaryCurrRankLogo = (gameProfile != null) ? gameProfile.getRankHDSquarePicUrl() : null;
                battleData.militaryNextRankLogo = null;
                battleData.currLevelNeedExp = userCfwGameInfo.currLevelNeedExp;
                battleData.nextLevelNeedExp = userCfwGameInfo.nextLevelNeedExp;
                battleData.exp = userCfwGameInfo.exp;

                refreshBattleView();
            }


            @Override
            public void onFailure(int errCode, String msg) {
                TLog.d(tag,"requestUserGameInfo fail " + errCode + " " + msg);
            }
        },true);
    }

    @Override
    protected Map<String, String> getSummaryMap() {
        // A kd of 1.2345 becomes "1.23"; before the summary arrives it shows "0.00". String.format
        // uses the default locale, so the decimal separator can differ.
        double kd = 0.0;
        if(allBattleSummary != null) {
            kd = allBattleSummary.kd;
        }

        // A LinkedHashMap keeps the four entries in the order they are put here, which is the
        // order they are shown.
        Map<String, String> ret = new LinkedHashMap<String, String>();

        String kdStr = String.format("%.2f", kd);
        ret.put("KD值", kdStr);
        ret.put("击杀", "" + battleData.getEnemyKillCount());
        ret.put("刀杀", "" + battleData.getKnifeKillCount());
        ret.put("死亡", "" + battleData.getDeathCount());

        return ret;
    }

    @Override
    protected int getTotalPlayCount() {
        // Returns zero until tryLoadData has created battleData.
        if(battleData != null) {
            return battleData.playCount;
        }

        return 0;
    }

    @Override
    protected double getWinRate() {
        // Read straight from the summary rather than computed from the win and play counts in
        // battleData.
        if(allBattleSummary != null) {
            return allBattleSummary.winRate;
        }

        return 0.0;
    }

}
