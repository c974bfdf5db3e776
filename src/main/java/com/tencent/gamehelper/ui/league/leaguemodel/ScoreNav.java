/*
 * Holds one ranking group: its name from gname, and the TeamRank rows parsed from its plist array,
 * in array order.
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreNav implements Serializable {

    public String gname;                  // 分组名称
    public List<TeamRank> list = new ArrayList<>();

    public ScoreNav(String gname) {
        this.gname = gname;
    }

    public ScoreNav(JSONObject jo) {
        gname = jo.optString("gname");
        try {
            // getJSONArray throws when plist is missing or not an array, and a bad row throws
            // inside the loop. Both land in the catch, keeping whatever rows were added before it.
            JSONArray teamListJson = jo.getJSONArray("plist");
            for (int j = 0; j < teamListJson.length(); j++) {
                JSONObject teamRankJson = teamListJson.getJSONObject(j);
                TeamRank teamRank = new TeamRank(teamRankJson);
                list.add(teamRank);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
