/*
 * Shows one player's battle record for game number 1, filling the shared battle-detail screen from
 * a history request. start packs the player id, mode and display strings into an intent, and
 * validateParams reads them back into inherited fields before loading. tryLoadData checks the id
 * and the network; loadHistoryGameInfo then fetches the stats asynchronously, stores them in
 * battleData, fills the list adapter and redraws. The summary, play-count and win-rate getters
 * read battleData, so they assume a load has already succeeded.
 */
package com.tencent.qt.sns.activity.user;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.qt.sns.activity.user.stats.HistoryGameStats;
import com.tencent.qt.sns.db.card.PlayerBattleStats;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetHistoryGameInfoProtocol;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PCBattleDetailActivity extends BattleDetailActivity {
    /**
     * The modeType argument is stored under the key area_id and rank_img_url under rank_pic_url;
     * validateParams reads those same keys, so both methods must change together.
     */
    public static void start(Context context, String uuid, int modeType, String duty, String rank_img_url, boolean isOwner) {
        Intent intent = new Intent(context, PCBattleDetailActivity.class);
        intent.putExtra("user_uuid", uuid);
        intent.putExtra("area_id", modeType);
        intent.putExtra("show_game_area_name", duty);
        intent.putExtra("rank_pic_url", rank_img_url);
        intent.putExtra("isOwner", isOwner);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();

        StatUtil.report("战绩详情");
    }

    @Override
    protected void validateParams() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_uuid");
        // A missing extra leaves battleType at -1.
        battleType = intent.getIntExtra("area_id", -1);
        roleName = intent.getStringExtra("show_game_area_name");
        areaName = intent.getStringExtra("rank_pic_url");
    }

    private void loadHistoryGameInfo(){
        PCGetHistoryGameInfoProtocol.Param param = new PCGetHistoryGameInfoProtocol.Param(userId, battleType);
        new PCGetHistoryGameInfoProtocol().execute(param, new SuccessCallback<PCGetHistoryGameInfoProtocol.Param>() {
            @Override
            public void onSuccess(PCGetHistoryGameInfoProtocol.Param param) {
                // The callback can arrive after the activity is gone, so nothing is touched once
                // it has been destroyed.
                if (!isDestroyed_()) {
                    // With no history info the list keeps its old items, but the view is still
                    // refreshed below.
                    if (param.historyGameInfo != null) {
                        battleData = new HistoryGameStats(param.historyGameInfo, battleType, userId);
                        List<PlayerBattleStats> modeDataList = param.modeDataList;

                        // the first entry with mode type 1 is left out of the list
                        int removeIndex = -1;

                        // For mode types 1, 2, 1 the loop stops at index 0, leaving 2, 1.
                        for (int i = 0; i < modeDataList.size(); i++) {
                            if (modeDataList.get(i).modeType == 1) {
                                removeIndex = i;
                                break;
                            }
                        }

                        if (removeIndex != -1) {
                            modeDataList.remove(removeIndex);
                        }
                        // Each remaining entry gets extraInfo built from its own mode number,
                        // formatted as a decimal into a fixed image path.
                        for (int i = 0; i < modeDataList.size(); i++) {
                            final PlayerBattleStats stats = modeDataList.get(i);
                            stats.extraInfo = String.format("http://img.example/images/record/%d.png", stats.modeType);
                        }
                        battleAdapter.setItems(modeDataList);
                    }

                    refreshBattleView();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed request only ends the refresh; battleData and the list keep their
                // previous contents.
                finishRefresh();
            }
        }, true);
    }

    @Override
    protected int getGameId() {
        return 1;
    }

    @Override
    protected boolean tryLoadData(boolean refresh) {
        // Returns true only when a request was sent. A null userId returns false, and so does a
        // lack of network, after a network-error toast.
        if (userId != null) {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                ToastUtils.showNetworkError(this);
                return false;
            }

            loadHistoryGameInfo();
            return true;
        }
        return false;
    }

    @Override
    protected Map<String, String> getSummaryMap() {
        // A death count of zero is passed as 1, so 12 kills and no deaths give ratio(12, 1).
        double kdRatio = ratio(battleData.getEnemyKillCount(), battleData.getDeathCount() == 0 ? 1 : battleData.getDeathCount());
        double headShotBonus = ratio(battleData.getHeadshotKillCount(), battleData.getEnemyKillCount());
        // LinkedHashMap keeps insertion order, so the summary shows entries in the order they are
        // put here. A headshot ratio of 0.25 prints as 25.00%, and the kill-death value prints
        // with two decimals.
        Map<String, String> items = new LinkedHashMap<>();
        items.put("爆头率", String.format("%.2f%%", headShotBonus * 100));
        items.put("KD值", String.format("%.2f", kdRatio));
        items.put("爆头", "" + battleData.getHeadshotKillCount());
        items.put("杀敌", "" + battleData.getEnemyKillCount());
        items.put("雷杀", "" + battleData.getDrawKillCount());
        items.put("被杀", "" + battleData.getDeathCount());
        items.put("刀杀", "" + battleData.getKnifeKillCount());
        return items;
    }

    @Override
    protected int getTotalPlayCount() {
        return battleData.getTotalCount();
    }

    @Override
    protected double getWinRate() {
        // Win rate is wins over the total from getTotalPlayCount, both taken from battleData.
        return ratio(battleData.getWinCount(), getTotalPlayCount());
    }
}
