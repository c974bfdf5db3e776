/*
 * Plain match model filled from JSON in two ways. parseMatch merges team names, logos, ids,
 * support counts and time into an existing or new object. parseMatchSupportInfo builds a fresh
 * object with only the support counts and their text.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

public class Match {
    public String mId;
    public String eId;
    public String namea;
    public String nameb;
    public String loga;
    public String logb;
    public String aid;
    public String bid;
    public String supTeamId;
    public int aSupNum;
    public int bSupNum;
    public String aSupNumDesc;
    public String bSupNumDesc;
    public long currentTime;
    
    public static Match parseMatch(JSONObject jsonObject, Match match) {
        // Without both mId and eId, the caller's object is returned untouched, and that object may
        // be null.
        if (jsonObject == null || !jsonObject.has("mId") || !jsonObject.has("eId")) {
            return match;
        }
        if (match == null) {
            match = new Match();
        }
        match.mId = jsonObject.optString("mId");
        match.eId = jsonObject.optString("eId");

        // Each field is overwritten only when its key is present, so a partial update keeps
        // earlier values. Note that the keys logoa and logob feed loga and logb.
        if (jsonObject.has("namea"))
            match.namea = jsonObject.optString("namea");
        if (jsonObject.has("nameb"))
            match.nameb = jsonObject.optString("nameb");

        if (jsonObject.has("logoa"))
            match.loga = jsonObject.optString("logoa");
        if (jsonObject.has("logob"))
            match.logb = jsonObject.optString("logob");

        if (jsonObject.has("aid"))
            match.aid = jsonObject.optString("aid");
        if (jsonObject.has("bid"))
            match.bid = jsonObject.optString("bid");

        if (jsonObject.has("aSupNum"))
            match.aSupNum = jsonObject.optInt("aSupNum");
        if (jsonObject.has("bSupNum"))
            match.bSupNum = jsonObject.optInt("bSupNum");

        if (jsonObject.has("supTeamId")) {
            match.supTeamId = jsonObject.optString("supTeamId");
        }
        if (jsonObject.has("currentTime")) {
            match.currentTime = JsonUtil.getLong(jsonObject, "currentTime");
        }
        return match;
    }

    public static Match parseMatchSupportInfo(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        Match match = new Match();
        // Missing counts become 0 and missing text becomes an empty string, through the optInt and
        // optString defaults.
        match.aSupNum = jsonObject.optInt("aSupNum");
        match.bSupNum = jsonObject.optInt("bSupNum");
        match.aSupNumDesc = jsonObject.optString("aSupNumDesc");
        match.bSupNumDesc = jsonObject.optString("bSupNumDesc");
        return match;
    }
}
