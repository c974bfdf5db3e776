/*
 * One day's game statistics for a slot, copied from a TodayGameInfo message. The constructor
 * stores the date as a whole-day number and sets flag to 0. It raises flag to 1 once the message's
 * fields have been read, so flag shows whether any data was present.
 */
package com.tencent.qt.sns.activity.user.stats;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.TodayGameInfo;

import java.util.Date;

/**
 * 今日游戏信息
 */
public class TodayGameStats {
    public int slot = 0;
    public String title;

    public int todayExp = 0;

    public int todayGamePoint = 0;

    public int todayPlay = 0;

    public int todayKill = 0;

    public int todayDeath = 0;

    public int todayHeadshot = 0;

    public int todayWin = 0;

    public int todayLose = 0;

    public int todayDraw = 0;

    public long day = 0;
    //0-内存未加载  1-内存已加载
    public int flag = -1;

    public TodayGameStats(TodayGameInfo todayGameInfo, Date date,
                          String title, int slot){
        // date must not be null, because setDay reads its time.
        setDay(date);
        this.slot = slot;
        this.title = title;
        this.flag = 0;

        if(todayGameInfo != null){
            todayDeath = NumberUtils.toInt(todayGameInfo.today_death);

            todayExp = NumberUtils.toInt(todayGameInfo.today_exp);

            todayGamePoint = NumberUtils.toInt(todayGameInfo.today_game_point);

            todayPlay = NumberUtils.toInt(todayGameInfo.today_play);

            todayKill = NumberUtils.toInt(todayGameInfo.today_kill);

            todayDeath = NumberUtils.toInt(todayGameInfo.today_death);

            todayHeadshot = NumberUtils.toInt(todayGameInfo.today_headshot);

            todayWin = NumberUtils.toInt(todayGameInfo.today_win);

            todayLose = NumberUtils.toInt(todayGameInfo.today_lose);
            todayDraw = NumberUtils.toInt(todayGameInfo.today_draw);
            this.flag = 1;
        }
    }

    public void setDay(Date date){
        // Gives whole days since the epoch in UTC, truncated. For example, 1,000,000,000,000 ms
        // divided by 86,400,000 gives 11574.
        day = (date.getTime()) / (1000 * 3600 * 24);
    }


    public String toString(){
        // flag is concatenated into the format string before formatting, so it is not one of the
        // format arguments.
        return String.format("flag=" + flag + " today_exp=%d,today_game_point=%d,today_play=%d,today_day=%d,..."
                , todayExp,todayGamePoint,todayPlay,day);
    }
}
