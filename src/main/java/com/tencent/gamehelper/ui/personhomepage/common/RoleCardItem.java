/*
 * Holds one row of a role card list and builds it from a server JSON object. fromJson gives every
 * parsed item itemType 1 and copies plain fields with opt getters, so missing keys give 0 or empty
 * strings. It also joins the roleText array, builds a title, and fills up to three key/value pairs
 * from gameData. A null object yields an otherwise empty item of type 1; LOAD_MORE footers come
 * from the int constructor instead.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleCardItem {

    /**
     * Marks the loading footer row; the adapters map it to view type 0 and every other value to a
     * card row.
     */
    public static final int LOAD_MORE = -1;

    public int gameId;
    public int itemType;
    public String icon;
    public String gameName;
    public String bgImage;
    public String title;

    public String roleName;
    public String roleText;
    public String guideText;
    public long roleId;
    public int roleCount;

    public String gameDataKey1;
    public String gameDataValue1;
    public String gameDataKey2;
    public String gameDataValue2;
    public String gameDataKey3;
    public String gameDataValue3;

    public String jumpInfo;

    public RoleCardItem() {

    }

    public RoleCardItem(int itemType) {
        this.itemType = itemType;
    }

    public static RoleCardItem fromJson(JSONObject json) {
        RoleCardItem item = new RoleCardItem();
        // Set before the null check, so even a null json produces a card row rather than a footer.
        item.itemType = 1;
        if (json != null) {
            item.gameId = json.optInt("gameId");
            item.icon = json.optString("icon");
            item.gameName = json.optString("name");
            item.bgImage = json.optString("bgImg");
            item.roleName = json.optString("roleName");
            item.roleCount = json.optInt("roleCount");
            item.roleId = json.optLong("roleId");
            String roleName = json.optString("roleName");
            JSONArray array = json.optJSONArray("roleText");
            String roleText = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Every part is joined with single spaces, while the local roleText keeps only the
            // first. For example, ["A","B","C"] gives item.roleText "A B C", and the title uses
            // "A".
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    if (i == 0) {
                        roleText = array.optString(i);
                    }
                    stringBuilder.append(i == 0 ? "" : (" ")).append(array.optString(i));
                }
            }
            item.roleText = stringBuilder.toString();

            item.guideText = json.optString("guideText");
            item.jumpInfo = json.optString("jumpInfo");
            // The title is the role name and the first roleText entry joined by " | ", e.g. "Name
            // | A". With no roleText array, it ends in " | ".
            item.title = String.format("%s | %s", roleName, roleText);

            // A missing gameData array, a non-object entry or a missing v object throws and is
            // caught here. Pairs parsed before the failure are kept and later ones stay null.
            // Entries past the third are read but not stored.
            try {
                JSONArray gameData = json.getJSONArray("gameData");
                for (int i = 0; i < gameData.length(); i++) {
                    JSONObject item1 = gameData.getJSONObject(i);
                    if (i == 0) {
                        item.gameDataKey1 = item1.optString("k");
                        // Values are nested: each entry has the form {k: ..., v: {v: ...}}.
                        item.gameDataValue1 = item1.getJSONObject("v").optString("v");
                    }

                    if (i == 1) {
                        item.gameDataKey2 = item1.optString("k");
                        item.gameDataValue2 = item1.getJSONObject("v").optString("v");
                    }

                    if (i == 2) {
                        item.gameDataKey3 = item1.optString("k");
                        item.gameDataValue3 = item1.getJSONObject("v").optString("v");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return item;
    }

}
