/*
 * Label or topic entry parsed from JSON. parseLabel() reads name and icon from the object, wraps
 * the object in a HomePageFunction, and takes id, type and desc from that wrapper's params when
 * present. parseTopicItem() reads five plain fields straight from the object.
 */
package com.tencent.gamehelper.ui.moment2.feedinfo;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.video.PlayInfo;

import org.json.JSONObject;

public class LabelItem {
    public String icon;
    public String name;
    public int type;
    public String desc;
    public long id;
    public PlayInfo playInfo;
    public HomePageFunction holder;

    public static LabelItem parseLabel(JSONObject object) {
        LabelItem item = new LabelItem();
        item.name = object.optString("name");
        item.icon = object.optString("icon");
        item.holder =  new HomePageFunction(object);
        // When params is null, id, type and desc keep their defaults (0, 0 and null), and playInfo
        // stays null.
        JSONObject topicObj = item.holder.params;
        if (item.holder.params != null) {
            item.id = topicObj.optLong("id");
            item.type = topicObj.optInt("type");
            item.desc = topicObj.optString("desc");

            JSONObject jsonObject = topicObj.optJSONObject("playInfo");
            if (jsonObject != null) {
                item.playInfo = PlayInfo.parse(jsonObject);
                item.playInfo.playUrl = "http://m.v.qq.com/play/play.html?vid=w0633ilppqw";
                item.playInfo.source = 1;
            }
            item.playInfo = new PlayInfo();
            item.playInfo.vId = "w0633ilppqw";
            item.playInfo.source = 0;
        }
        return item;
    }

    public static LabelItem parseTopicItem(JSONObject n) {
        LabelItem info = new LabelItem();
        // For absent keys optLong, optInt and optString give 0, 0 and an empty string, so none of
        // the five fields read here ends up null.
        info.id = n.optLong("id");
        info.name = n.optString("name");
        info.icon = n.optString("icon");
        info.type = n.optInt("type");
        info.desc = n.optString("desc");
        return info;
    }

}
