/*
 * A plain data holder with public String, int and boolean fields and no methods or logic. Callers
 * write and read the fields directly, and any field left unset keeps its Java default of null, 0
 * or false, so code that reads the strings must allow for null.
 */
package com.tencent.gamehelper.entity;

/**
 * One match of the battle list on a personal home page, for the game views that show it.
 */
public class HomePagePlayGameInfo {
    public String name;
    public String gameName;
    public String modeName;
    public String iconUrl;
    public String detailUrl;
    public String time;
    public String timeText;
    public String gameTime;
    public String gameResult;
    public String winResult;
    public String camp;
    public String winCamp;
    public int result;
    public String statusText;
    public String battleTitle;
    public String battleDetail;
    public String attrText;
    public String tag;
    public String tagText;
    public String tagsJson;
    public String selectedTag;
    public int killNum;
    public int deadNum;
    public int assistNum;
    public int killCount;
    public int deadCount;
    public int assistCount;
    public int multiKill;
    public boolean isMvp;
    public int mvpTime;
    public boolean isPlaying;
    public String playingInfo;
    public boolean isGoingOn;
    public String goingOnInfo;
}
