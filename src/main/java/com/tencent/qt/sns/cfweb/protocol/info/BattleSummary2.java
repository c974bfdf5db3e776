/*
 * Turns the overall-statistics response of a role into plain fields, and each per-mode statistic
 * into a nested object. Every count goes through NumberUtils.unbox, and the two float ratios are
 * null-checked inline, so no field is left unset.
 */
package com.tencent.qt.sns.cfweb.protocol.info;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.cfw_game_proxy_protos.HisBattleModeStatistic;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameInfoOverallRsp;
import com.tencent.wegame.common.utils.StringUtils;

/**
 * Overall battle counters of a CF web role. Missing numbers become 0.
 */
public class BattleSummary2 {
    public int playCount;
    public int winCount;
    public int loseCount;
    public int drawCount;
    public int enemyKillCount;
    public int deathCount;
    public int headshotKillCount;
    /** Grenade kills. */
    public int drawKill;
    public int knifeKill;
    /** 0 to 1. */
    public float winRate;
    public float kd;

    /**
     * Copies every counter from the response, one field each; the grenade count lands in drawKill,
     * next to the separate draw count in drawCount.
     */
    public BattleSummary2(QueryUserGameInfoOverallRsp rsp) {
        playCount = NumberUtils.unbox(rsp.total_match_num);
        winCount = NumberUtils.unbox(rsp.total_win_num);
        loseCount = NumberUtils.unbox(rsp.total_loose_num);
        drawCount = NumberUtils.unbox(rsp.total_draw_num);
        enemyKillCount = NumberUtils.unbox(rsp.total_kill_num);
        deathCount = NumberUtils.unbox(rsp.total_die_num);
        headshotKillCount = NumberUtils.unbox(rsp.head_shoot);
        drawKill = NumberUtils.unbox(rsp.grenade_kill);
        knifeKill = NumberUtils.unbox(rsp.knife_kill);
        // win_rate and k_d are boxed floats and are checked inline rather than unboxed, with the
        // same rule that a missing value becomes 0.
        winRate = rsp.win_rate != null ? rsp.win_rate : 0f;
        kd = rsp.k_d != null ? rsp.k_d : 0f;
    }

    @Override
    public String toString() {
        // Lists the match, win, loss, draw, kill and death counts plus the two ratios; the
        // headshot, grenade and knife counts are not part of this text.
        return "BattleSummary2{playCount=" + playCount + ", winCount=" + winCount + ", loseCount=" + loseCount
                + ", drawCount=" + drawCount + ", enemyKillCount=" + enemyKillCount + ", deathCount=" + deathCount
                + ", winRate=" + winRate + ", kd=" + kd + '}';
    }

    /**
     * Win and loss counts of one game mode.
     */
    public static class BattleModeStatistic {
        public int gameMode;
        public String gameModeName;
        public int winCount;
        public int loseCount;

        /**
         * Reads one mode's numbers the same way, with a missing count becoming 0 and the name
         * passed through safeString as BattleRecord does for its names.
         */
        public BattleModeStatistic(HisBattleModeStatistic statistic) {
            gameMode = NumberUtils.unbox(statistic.game_mode);
            gameModeName = StringUtils.safeString(statistic.game_mode_name);
            winCount = NumberUtils.unbox(statistic.win_count);
            loseCount = NumberUtils.unbox(statistic.loose_count);
        }
    }
}
