/*
 * Builds a search result entry for a live item from JSON.
 */
package com.tencent.gamehelper.ui.search;

import com.tencent.gamehelper.entity.HomePageFunction;

import org.json.JSONObject;

public class SearchLiveBean {
    public String icon;
    public String desc;
    public String type;
    public String name;
    public HomePageFunction entity;

    /**
     * Returns null for null JSON. type is always "live" whatever the JSON holds, and entity is
     * built from the same object.
     */
    public static SearchLiveBean fromJson(JSONObject json) {
        SearchLiveBean bean = null;
        if (json != null) {
            bean = new SearchLiveBean();
            bean.icon = json.optString("icon");
            bean.desc = json.optString("desc");
            bean.name = json.optString("name");
            bean.type = "live";
            bean.entity = new HomePageFunction(json);
        }

        return bean;
    }
}
