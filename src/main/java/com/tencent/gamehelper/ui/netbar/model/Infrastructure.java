/*
 * Turns one facility entry from JSON into a name (from "item") and an icon URL (from "icon"); a
 * null object yields null.
 */
package com.tencent.gamehelper.ui.netbar.model;

import org.json.JSONObject;

public class Infrastructure {

    public String name;
    public String iconUrl;

    public static Infrastructure parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Infrastructure infra = new Infrastructure();
        infra.name = json.optString("item");
        infra.iconUrl = json.optString("icon");

        return infra;
    }
}
