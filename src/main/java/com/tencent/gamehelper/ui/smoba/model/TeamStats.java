/*
 * One team's side and win flags, with kill, death, assist, ldragonCnt and bdragonCnt counts.
 */
package com.tencent.gamehelper.ui.smoba.model;

public class TeamStats {
    public boolean isBlue;
    public boolean isWin;
    public int killCnt;
    public int deadCnt;
    public int assistCnt;
    public int ldragonCnt;
    public int bdragonCnt;
}
