/*
 * Holds one game entry (id, picture URL, name, description label). It is built either from a JSON
 * object or from one of three fixed presets.
 */
package com.tencent.qt.sns.guide;

import org.json.JSONObject;

public class CfGameInfo {
    public int gameId;
    public String picUrl;
    public String name;
    public String desc;

    /**
     * A null object gives null. Missing keys fall back to gameId 0, name "CF", an empty picUrl and
     * desc "端游".
     */
    public static CfGameInfo fromJson(JSONObject jsonObject){
        if(jsonObject == null)
            return null;

        CfGameInfo info = new CfGameInfo();
        info.gameId = jsonObject.optInt("gameId");
        info.name = jsonObject.optString("name", "CF");
        info.picUrl = jsonObject.optString("picUrl");
        info.desc = jsonObject.optString("desc", "端游");
        return info;
    }

    /**
     * Each preset fixes the id, name and label and leaves picUrl empty, so nothing is fetched from
     * JSON.
     */
    public static CfGameInfo createCrossFirePreset() {
        CfGameInfo info = new CfGameInfo();
        info.gameId = 10011;
        info.name = "穿越火线";
        info.picUrl = "";
        info.desc = "端游";
        return info;
    }

    public static CfGameInfo createSniperKingPreset() {
        CfGameInfo info = new CfGameInfo();
        info.gameId = 20003;
        info.name = "枪战王者";
        info.picUrl = "";
        info.desc = "手游";
        return info;
    }
    public static CfGameInfo createCrossFireWebPreset() {
        CfGameInfo info = new CfGameInfo();
        info.gameId = 20007;
        info.name = "穿越火线";
        info.picUrl = "";
        info.desc = "页游";
        return info;
    }
}
