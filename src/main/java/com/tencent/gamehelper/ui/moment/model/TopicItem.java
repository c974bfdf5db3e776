package com.tencent.gamehelper.ui.moment.model;

import com.tencent.common.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Topic with id and name and, when present, icon, description, time and view and moment count
 * texts; serializable.
 */
public class TopicItem implements Serializable {
    public String desc;
    public String icon;
    public long id;
    public String momentNumText;
    public String name;
    public long time;
    public String viewNumText;

    /**
     * Empty topic to be filled in by hand.
     */
    public TopicItem() {
    }

    public TopicItem(JSONObject jsonObject) {
        this.id = JsonUtil.optLong(jsonObject, "id");
        this.name = jsonObject.optString("name");
        // The "icon" key gates all the detail fields; without it, only id and name are set.
        if (jsonObject.has("icon")) {
            this.icon = jsonObject.optString("icon");
            this.desc = jsonObject.optString("desc");
            // Read with optInt and widened to long.
            this.time = jsonObject.optInt("time");
            this.viewNumText = jsonObject.optString("viewNumText");
            this.momentNumText = jsonObject.optString("momentNumText");
        }
    }
}
