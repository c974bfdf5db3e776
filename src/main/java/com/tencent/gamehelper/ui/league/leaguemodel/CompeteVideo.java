package com.tencent.gamehelper.ui.league.leaguemodel;

/**
 * One video of a finished match: an article (infoId > 0) or a page address.
 */
public class CompeteVideo {
    public String url;
    public String title;
    public String icon;
    public int infoId;
}
