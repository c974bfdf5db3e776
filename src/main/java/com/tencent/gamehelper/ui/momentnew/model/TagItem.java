/*
 * Builds a tag from JSON, taking its name and numeric tag id.
 */
package com.tencent.gamehelper.ui.momentnew.model;

import org.json.JSONObject;

public class TagItem {
    public String name;
    public int tagId;

    public TagItem(JSONObject json) {
        name = json.optString("name");
        tagId = json.optInt("tagId");
    }
}
