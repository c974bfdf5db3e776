/*
 * Turns one recent-battle JSON object into flat fields for a single list row. parse reads battleId
 * and finishTime, then takes values by position from infoList. Entry 0 gives battleInfo, and
 * entries 1 to 3 give keys and values, mostly from their nested v objects. Entries past index 3
 * are ignored.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentBattleInfo {

    public long battleId;
    public String finishTime;

    public String value1;
    public String value1Tag;
    public String key1;
    public String value2;
    public String value2Tag;
    public String key2;

    public String battleInfo;

    /**
     * Returns null only for a null object. Missing keys give empty strings or 0 through the opt
     * getters. A missing infoList leaves battleInfo and all six key and value fields null.
     */
    public static RecentBattleInfo parse(JSONObject batObj){
        RecentBattleInfo battleInfo = null;
        if (batObj != null){
            battleInfo = new RecentBattleInfo();
            battleInfo.battleId = batObj.optLong("battleId");
            battleInfo.finishTime = batObj.optString("finishTime");

            JSONArray infoArr = batObj.optJSONArray("infoList");
            if (infoArr != null){
                JSONObject infoObj;
                JSONObject dataObj;
                // Position, not content, decides the field. With a four-entry list, entry 2
                // supplies value2 from its v.i, and entry 3 supplies key2 and value2Tag from its
                // own v.i. A null or non-object entry is skipped but still uses up its index.
                for (int i = 0; i < infoArr.length(); ++i){
                    infoObj = infoArr.optJSONObject(i);
                    //现在只需要0，1，2，3索引的内容。
                    if (infoObj != null){
                        if (i == 0){
                            battleInfo.battleInfo = infoObj.optString("bi");
                        } else if (i == 1){
                            battleInfo.key1 = infoObj.optString("k");
                            dataObj = infoObj.optJSONObject("v");
                            if (dataObj != null) {
                                battleInfo.value1 = dataObj.optString("v");
                                battleInfo.value1Tag = dataObj.optString("c");
                            }
                        } else if (i == 2){
                            dataObj = infoObj.optJSONObject("v");
                            if (dataObj != null) {
                                battleInfo.value2 = dataObj.optString("i");
                            }
                        } else if (i == 3){
                            battleInfo.key2 = infoObj.optString("k");
                            dataObj = infoObj.optJSONObject("v");
                            if (dataObj != null) {
                                battleInfo.value2Tag = dataObj.optString("i");
                            }
                        }
                    }
                }
            }
        }

        return battleInfo;
    }
}
