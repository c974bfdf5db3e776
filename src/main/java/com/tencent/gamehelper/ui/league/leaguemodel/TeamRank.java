/*
 * Holds one team's row in a standings table, copied from the JSON keys rank, name, win, lose,
 * point, ticon and ricon. Missing keys fall back to 0 or "".
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import java.io.Serializable;

import org.json.JSONObject;

public class TeamRank implements Serializable {

    public int rank;
    public String name;
    public int win;
    public int lose;
    public int point;
    public String teamIcon;
    public String rankIcon;

    /**
     * Only rank is set here; name and both icons stay null, unlike the JSON constructor, which
     * yields "".
     */
    public TeamRank(int rank) {
        this.rank = rank;
    }

    public TeamRank(JSONObject jo) {
        this.rank = jo.optInt("rank");
        this.name = jo.optString("name");
        this.win = jo.optInt("win");
        this.lose = jo.optInt("lose");
        this.point = jo.optInt("point");
        this.teamIcon = jo.optString("ticon");
        this.rankIcon = jo.optString("ricon");
    }
}
