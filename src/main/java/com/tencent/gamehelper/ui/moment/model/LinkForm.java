package com.tencent.gamehelper.ui.moment.model;

import org.json.JSONObject;

/**
 * Link form with display text, link data, an icon and counters. initFromJson fills only text,
 * links, name, icon and isOpen; the other fields keep Java defaults until set elsewhere.
 */
public class LinkForm {
    public int linkCount;
    public String name;
    public String links;
    public int maxLines;
    public String text;
    public int textSize;
    public String url;

    public String icon;
    // 1 when the user's moments are open to the viewer
    public int isOpen;
    public String tips;
    public int unreadNum;
    public int hasNewFeed;

    public static LinkForm initFromJson(JSONObject jsonObject) {
        LinkForm linkForm = new LinkForm();
        // A null input gives an empty form, not null.
        if (jsonObject != null) {
            linkForm.text = jsonObject.optString("text");
            linkForm.links = jsonObject.optString("links");
            linkForm.name = jsonObject.optString("name");
            linkForm.icon = jsonObject.optString("icon");
            linkForm.isOpen = jsonObject.optInt("isOpen");
        }
        return linkForm;
    }
}
