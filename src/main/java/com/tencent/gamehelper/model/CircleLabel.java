package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The circle a feed was posted in, read from the feed's label JSON.
 */
public class CircleLabel {
    public long circleId;
    public String name;
    public String icon;

    /**
     * Null when the label is not a JSON object.
     */
    public static CircleLabel getForm(FeedItem feedItem) {
        try {
            JSONObject json = new JSONObject(feedItem.f_label);
            CircleLabel label = new CircleLabel();
            label.circleId = JsonUtil.optLong(json, "circleId");
            label.name = json.optString("name");
            label.icon = json.optString("icon");
            return label;
        } catch (JSONException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }
}
