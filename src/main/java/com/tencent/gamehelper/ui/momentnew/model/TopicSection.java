/*
 * Parses a titled group of topics from JSON, turning each entry of its "list" array into a
 * TopicItem2 in array order; a null object gives null, and a missing or empty list leaves items
 * empty.
 */
package com.tencent.gamehelper.ui.momentnew.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicSection {
    public String title;
    public int index = 0;

    public ArrayList<TopicItem2> items = new ArrayList<>(0);

    public static TopicSection fromJson(JSONObject jobj) {
        if (jobj != null) {
            TopicSection section = new TopicSection();
            section.title = jobj.optString("title");
            JSONArray array = jobj.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    TopicItem2 item = TopicItem2.fromJson(array.optJSONObject(i));
                    // index is overwritten on every pass, so it ends as the last position (2 for a
                    // three-entry list) and stays 0 when the list is empty.
                    section.index = i;
                    section.items.add(item);
                }
            }
            return section;
        } else {
            return null;
        }
    }
}
