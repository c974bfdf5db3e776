/*
 * Pairs a group name with one TeamRank. One constructor sets only the name and the other only the
 * team, so the other field stays null.
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import org.json.JSONObject;

public class RankGroup {

    public TeamRank team;
    public String groupName;

    public RankGroup(String groupName) {
        this.groupName = groupName;
    }

    public RankGroup(JSONObject jo) {
        team = new TeamRank(jo);
    }
}
