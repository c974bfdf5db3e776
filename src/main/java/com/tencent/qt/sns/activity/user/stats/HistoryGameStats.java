/*
 * Holds one role's career statistics for a game mode, copied from a HistoryGameInfo message. The
 * constructor converts the numeric fields with NumberUtils.toInt and copies the date, rank-name
 * and logo strings unchanged. A null message leaves every stat at its default, with only mode and
 * label set. The getters expose the win, draw, lose, kill and death counts, and getTotalCount adds
 * up wins, draws and losses.
 */
package com.tencent.qt.sns.activity.user.stats;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.HistoryGameInfo;

/**
 * 历史生涯信息
 */
public class HistoryGameStats
{
    public int mode = 0;

    public int exp = 0;

    public int level = 0;

    public int  playCount = 0;

    public int winCount = 0;
    
    public int loseCount = 0;
    
    public int drawCount = 0;

    public int escapeCount = 0;

    public int enemyKillCount = 0;

    public int friendKillCount = 0;

    public int headshotKillCount = 0;

    public int deathCount = 0;
    
    public int connectDenyUpdate = 0;

    public int holdType = 0;

    public String regDate;

    public String lastPlayDate;

    public int rifleKill = 0;

    public int shotKill = 0;

    public int smgKill = 0;

    public int shotgunKill = 0;

    public int heavyKill = 0;

    public int pistolKill = 0;

    public int knifeKill = 0;

    public int drawKill = 0;

    public int tWin = 0;

    public int dWin = 0;

    public int tdWin = 0;

    public int hWin = 0;

    public int tmdWin = 0;

    public int espWin = 0;
    
    public int gamePoint = 0;

    public int currLevelNeedExp = 0;

    public int nextLevelNeedExp = 0;

    public String militaryCurrRankName;

    public String militaryNextRankName;

    public String militaryCurrRankLogo;

    public String militaryNextRankLogo;

    public int glory;
    
    public String label;

    /**
     * This is package-private and starts at -1. Neither constructor sets it.
     */
    int rank = -1;

    public int famePoint = 0;

    /** The role these stats belong to; set by screens that build the stats themselves. */
    public int areaId;

    public String uuid;
    
    public int fameGrade = 0;

    /**
     * Creates empty stats whose fields are filled in directly by the caller.
     */
    public HistoryGameStats(){
        
    }

    public HistoryGameStats (HistoryGameInfo historyGameInfo,int mode, String label){
        this.mode = mode;
        this.label = label;
        // When the message is absent, every field below keeps its default of 0 or null.
        if (null == historyGameInfo)
            return;
        exp = NumberUtils.toInt(historyGameInfo.exp, 0);
        level = NumberUtils.toInt(historyGameInfo.level, 0);
        playCount = NumberUtils.toInt(historyGameInfo.play_cnt, 0);
        winCount = NumberUtils.toInt(historyGameInfo.win_cnt, 0);
        loseCount = NumberUtils.toInt(historyGameInfo.lose_cnt, 0);
        drawCount = NumberUtils.toInt(historyGameInfo.draw_cnt, 0);
        escapeCount =NumberUtils.toInt(historyGameInfo.escape_cnt, 0);
        enemyKillCount = NumberUtils.toInt(historyGameInfo.enemy_kill_cnt, 0);
        friendKillCount = NumberUtils.toInt(historyGameInfo.friend_kill_cnt, 0);
        headshotKillCount = NumberUtils.toInt(historyGameInfo.headshot_kill_cnt, 0);
        deathCount = NumberUtils.toInt(historyGameInfo.death_cnt, 0);
        connectDenyUpdate = NumberUtils.toInt(historyGameInfo.connect_deny_udate, 0);

        holdType = NumberUtils.toInt(historyGameInfo.hold_type, 0);

        // The date strings are copied as received, without parsing.
        regDate = historyGameInfo.reg_date;
        lastPlayDate = historyGameInfo.last_play_date;

        rifleKill = NumberUtils.toInt(historyGameInfo.rifle_kill, 0);
        shotKill = NumberUtils.toInt(historyGameInfo.shot_kill, 0);
        smgKill = NumberUtils.toInt(historyGameInfo.smg_kill, 0);
        shotgunKill = NumberUtils.toInt(historyGameInfo.shotgun_kill, 0);
        heavyKill = NumberUtils.toInt(historyGameInfo.heavy_kill, 0);
        pistolKill = NumberUtils.toInt(historyGameInfo.pistol_kill, 0);
        knifeKill = NumberUtils.toInt(historyGameInfo.knife_kill, 0);
        drawKill = NumberUtils.toInt(historyGameInfo.draw_kill, 0);

        tWin = NumberUtils.toInt(historyGameInfo.t_win, 0);
        dWin = NumberUtils.toInt(historyGameInfo.d_win, 0);
        tdWin = NumberUtils.toInt(historyGameInfo.td_win, 0);
        hWin = NumberUtils.toInt(historyGameInfo.h_win, 0);
        tmdWin = NumberUtils.toInt(historyGameInfo.tmd_win, 0);
        espWin = NumberUtils.toInt(historyGameInfo.esp_win, 0);

        gamePoint = NumberUtils.toInt(historyGameInfo.game_point, 0);

        famePoint = NumberUtils.toInt(historyGameInfo.fame_point, 0);
        fameGrade = NumberUtils.toInt(historyGameInfo.fame_grade, 0);

        militaryCurrRankName = historyGameInfo.military_curr_rank_name;
        militaryNextRankName = historyGameInfo.military_next_rank_name;

        militaryCurrRankLogo = historyGameInfo.military_curr_rank_logo;
        militaryNextRankLogo = historyGameInfo.military_next_rank_logo;

        // These three calls use toInt without an explicit default, unlike the fields above.
        currLevelNeedExp = NumberUtils.toInt(historyGameInfo.curr_level_need_exp);
        nextLevelNeedExp = NumberUtils.toInt(historyGameInfo.next_level_need_exp);
        glory = NumberUtils.toInt(historyGameInfo.glory);
    }
    
    public String toString(){
        // Only exp, level and play count are printed, and the trailing ellipsis is literal text.
        return String.format("exp=%d,level=%d,play_cnt=%d,...", exp,level,playCount);
    }

    public int getWinCount() {
        return winCount;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    /**
     * Escapes are not counted: 5 wins, 1 draw, 4 losses and 2 escapes give 10.
     */
    public int getTotalCount() {
        return winCount + drawCount + loseCount;
    }

    public int getEnemyKillCount() {
        return enemyKillCount;
    }

    public int getDeathCount() {
        return deathCount;
    }

    public int getHeadshotKillCount() {
        return headshotKillCount;
    }

    public int getDrawKillCount() {
        return drawKill;
    }

    public int getKnifeKillCount() {
        return knifeKill;
    }

}
