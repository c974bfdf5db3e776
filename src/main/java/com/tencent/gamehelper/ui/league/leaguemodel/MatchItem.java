/*
 * Holds one match row of a league schedule. A constructor maps the short JSON keys (mId, namea,
 * scoreb, isLive and so on) onto readable field names, and the trailing field comments record
 * which key feeds which field. menuList, bannerList and video are stored as raw JSON text.
 * Supporter data is parsed into a Match only when the supInfo key exists. toString prints every
 * field except supportInfo for logging.
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.Match;

import org.json.JSONObject;

public class MatchItem {

    public long matchId; // mId
    public long eventId; // eId
    public long subGameId; // groupGameId
    public int leagueStatus; // status
    public String leagueName; // title
    /**
     * Date and time come in as separate display strings, and leagueStamp holds the numeric
     * timestamp value.
     */
    public String leagueDate;
    public String leagueTime;
    public long leagueStamp;
    public String teamaLogo;
    public String teamaName;
    public int teamaScore;
    public String teambLogo;
    public String teambName;
    public int teambScore;
    public int liveStatus; // isLive
    public long videoGroupId; // vGroupId
    public long imageGroupId; // iGroupId
    public String sName;
    /**
     * Raw text of the video key, not parsed here.
     */
    public String videoJson;
    public Match supportInfo;
    public String leagueIcon; // icon
    public int buttonId; // buttonId
    public String menuList;
    public String bannerList;

    /**
     * Builds a placeholder row that has only an id and a title; every other field keeps its Java
     * default (0 or null).
     */
    public MatchItem(long id, String name) {
        this.matchId = id;
        this.leagueName = name;
    }

    /**
     * sName is supplied by the caller rather than read from jo, so one JSON object can be labelled
     * with any section name.
     */
    public MatchItem(JSONObject jo, String sName) {
        this.matchId = JsonUtil.getLong(jo, "mId");
        this.eventId = JsonUtil.getLong(jo, "eId");
        this.leagueName = jo.optString("title");
        this.leagueDate = jo.optString("date");
        this.sName = sName;
        this.leagueTime = jo.optString("time");
        this.leagueStamp = JsonUtil.getLong(jo, "timestamp");
        this.leagueStatus = jo.optInt("status");
        this.teamaName = jo.optString("namea");
        this.teamaLogo = jo.optString("logoa");
        this.teamaScore = jo.optInt("scorea");
        this.teambName = jo.optString("nameb");
        this.teambLogo = jo.optString("logob");
        this.teambScore = jo.optInt("scoreb");
        this.liveStatus = jo.optInt("isLive");
        this.videoGroupId = jo.optLong("vGroupId");
        this.imageGroupId = jo.optLong("iGroupId");
        this.leagueIcon = jo.optString("icon");
        this.buttonId = jo.optInt("buttonId");
        this.menuList = jo.optString("menuList"); // json
        this.bannerList = jo.optString("bannerList"); // json
        this.videoJson = jo.optString("video");
        // Without supInfo, supportInfo stays null, so readers must null-check it; if the key
        // exists but is not an object, optJSONObject hands null to the parser.
        if (jo.has("supInfo")) {
            this.supportInfo = Match.parseMatchSupportInfo(jo.optJSONObject("supInfo"));
        }
        this.subGameId = jo.optLong("groupGameId");
    }

    /**
     * Uses the row's own date string as sName; for example, {"date":"03-01"} yields sName "03-01",
     * the same as leagueDate.
     */
    public MatchItem(JSONObject jo) {
        this(jo, jo.optString("date"));
    }

    @Override
    public String toString() {
        // The output label reads ChartItem, and subGameId is printed inside quotes even though it
        // is a long.
        return "ChartItem{" + "mId=" + matchId + ", eId=" + eventId + ", leagueStatus=" + leagueStatus
                + ", leagueName='" + leagueName + '\'' + ", leagueDate='" + leagueDate + '\'' + ", leagueTime='"
                + leagueTime + '\'' + ", leagueStamp=" + leagueStamp + ", teamaLogo='" + teamaLogo + '\''
                + ", teamaName='" + teamaName + '\'' + ", teamaScore=" + teamaScore + ", teambLogo='" + teambLogo
                + '\'' + ", teambName='" + teambName + '\'' + ", teambScore=" + teambScore + ", liveStatus="
                + liveStatus + ", sName='" + sName + '\'' + ", videoJson='" + videoJson + '\'' + ", videoGroupId="
                + videoGroupId + ", imageGroupId=" + imageGroupId + ", leagueIcon='" + leagueIcon + '\''
                + ", buttonId=" + buttonId + ", menuList='" + menuList + '\'' + ", bannerList='" + bannerList + '\''
                + ", subGameId='" + subGameId + '\'' + '}';
    }

}
