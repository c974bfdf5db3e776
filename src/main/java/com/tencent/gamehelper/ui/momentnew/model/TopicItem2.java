/*
 * Turns a JSON object into a topic with an id and name, where missing keys give 0 and empty text;
 * a null object gives null.
 */
package com.tencent.gamehelper.ui.momentnew.model;

import org.json.JSONObject;

public class TopicItem2 {
    public int id;
    public String name;

    public static TopicItem2 fromJson(JSONObject jobj) {
        if (jobj != null) {
            TopicItem2 t = new TopicItem2();
            t.id = jobj.optInt("id");
            t.name = jobj.optString("name");
            return t;
        } else {
            return null;
        }
    }
}
