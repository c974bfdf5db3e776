/*
 * Parses a game card JSON object into display fields. These are the icon, name, background, role
 * count, a "name | text" role summary, guide text, jump info and up to three key/value stats from
 * "gameData". type is always 1, and a null input gives a card with only type set.
 */
package com.tencent.gamehelper.ui.moment.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCard {
    public String bgImg;
    public String dataKey1;
    public String dataKey2;
    public String dataKey3;
    public String dataValue1;
    public String dataValue2;
    public String dataValue3;
    public long gameId;
    public String guideText;
    public String icon;
    public String jumpInfo;
    public String name;
    public String roleCount;
    public String roleSummary;
    public int type;

    public static GameCard initFromJson(JSONObject jsonObject) {
        // Stays "" when "roleText" is missing or empty.
        String roleText = "";
        GameCard gameCard = new GameCard();
        gameCard.type = 1;
        if (jsonObject != null) {
            gameCard.icon = jsonObject.optString("icon");
            gameCard.name = jsonObject.optString("name");
            gameCard.bgImg = jsonObject.optString("bgImg");
            gameCard.roleCount = jsonObject.optString("roleCount");
            gameCard.gameId = jsonObject.optLong("gameId");
            String roleName = jsonObject.optString("roleName");
            JSONArray optJSONArray = jsonObject.optJSONArray("roleText");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                // Only the first element is kept; the rest are looped over and ignored.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    if (i == 0) {
                        roleText = optJSONArray.optString(i);
                    }
                }
            }
            gameCard.guideText = jsonObject.optString("guideText");
            gameCard.jumpInfo = jsonObject.optString("jumpInfo");
            // For example, roleName "A" and a first roleText "B" give "A | B"; when both are empty
            // the result is " | ".
            gameCard.roleSummary = String.format("%s | %s", roleName, roleText);
            try {
                // getJSONArray throws when "gameData" is missing, which leaves all three stat
                // slots null. A bad entry stops the loop, and earlier slots stay filled.
                JSONArray jsonArray = jsonObject.getJSONArray("gameData");
                // Entries after the third are read but not stored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject optJSONObject = jsonArray.getJSONObject(i);
                    if (i == 0) {
                        gameCard.dataKey1 = optJSONObject.optString("k");
                        // The value is nested: the entry's "v" object holds its own "v" string.
                        gameCard.dataValue1 = optJSONObject.getJSONObject("v").optString("v");
                    }
                    if (i == 1) {
                        gameCard.dataKey2 = optJSONObject.optString("k");
                        gameCard.dataValue2 = optJSONObject.getJSONObject("v").optString("v");
                    }
                    if (i == 2) {
                        gameCard.dataKey3 = optJSONObject.optString("k");
                        gameCard.dataValue3 = optJSONObject.getJSONObject("v").optString("v");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return gameCard;
    }
}
