package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A sign-in gift of one day; state 0 expired, 1 received, 3 can be received.
 */
public class GiftBean {
    public String date;
    public String name;
    public String icon;
    public String content;
    public int state;

    public GiftBean(JSONObject json) {
        date = json.optString("date");
        name = json.optString("name");
        icon = json.optString("icon");
        content = json.optString("content");
        state = json.optInt("state");
    }
}
