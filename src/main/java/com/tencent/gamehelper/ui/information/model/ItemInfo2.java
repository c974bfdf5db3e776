/*
 * Builds a small record from a JSON object, returning null for null input; missing keys become
 * empty strings, and the full object text is kept in rawJson.
 */
package com.tencent.gamehelper.ui.information.model;

import org.json.JSONObject;

public class ItemInfo2 {

    public String name;
    public String icon;
    public String opUpdate;
    public String rawJson;

    public static ItemInfo2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ItemInfo2 temp = new ItemInfo2();
        temp.name = json.optString("name");
        temp.icon = json.optString("icon");
        temp.opUpdate = json.optString("opUpdate");
        temp.rawJson = json.toString();
        return temp;
    }
}
