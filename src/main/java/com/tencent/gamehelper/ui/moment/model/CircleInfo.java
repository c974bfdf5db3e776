/*
 * Parses a circle's id, icon, name and description from a feed item's f_label JSON object. Unlike
 * the other forms, it gives back null, not an empty object, when the JSON can't be parsed.
 */
package com.tencent.gamehelper.ui.moment.model;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.FeedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleInfo {
    public long circleId;
    public String desc;
    public String icon;
    public String name;

    public static Object getForm(FeedItem feedItem) {
        try {
            // Reads f_label, not f_content; if the constructor throws, no CircleInfo is built.
            JSONObject jsonObject = new JSONObject(feedItem.f_label);
            CircleInfo circleInfo = new CircleInfo();
            circleInfo.circleId = JsonUtil.optLong(jsonObject, "circleId");
            circleInfo.icon = jsonObject.optString("icon");
            circleInfo.name = jsonObject.optString("name");
            circleInfo.desc = jsonObject.optString("desc");
            return circleInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers must handle a null result.
            return null;
        }
    }
}
