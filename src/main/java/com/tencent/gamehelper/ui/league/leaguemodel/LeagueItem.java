/*
 * Holds one league entry read from a JSON object. Plain fields are copied with optString and
 * optInt, and the buttonList array is turned into MenuInfo entries at construction. menuList and
 * bannerList are kept as raw JSON strings. getBannerList can parse such a banner string into
 * HomePageFunction objects when asked. Because the class is Serializable, every field type,
 * including MenuInfo, must stay serializable.
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.entity.HomePageFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor creates buttonList, so it is never null on a new instance; a missing JSON key
 * leaves a string field as the empty string that optString returns.
 */
public class LeagueItem implements Serializable {

    public long id;
    public String desc;
    public String title;
    public String icon;                 // 图标
    public int status;
    public List<MenuInfo> buttonList;   // 功能列表
    public String startTime;
    public String endTime;
    public int buttonId;
    /**
     * Unparsed JSON text; nothing in this class turns it into objects.
     */
    public String menuList;             // json
    /**
     * Unparsed JSON array text; getBannerList converts it on demand.
     */
    public String bannerList;           // json => HomePageFunction
    public String param;

    public LeagueItem() {
        buttonList = new ArrayList<>();
    }

    public LeagueItem(long id, String desc) {
        buttonList = new ArrayList<>();
        this.id = id;
        this.desc = desc;
    }

    public LeagueItem(JSONObject jo) {
        buttonList = new ArrayList<>();
        id = JsonUtil.getLong(jo, "eId");
        this.desc = jo.optString("desc");
        this.title = jo.optString("title");
        this.icon = jo.optString("icon");
        this.status = jo.optInt("status");
        this.startTime = jo.optString("startTime");
        this.endTime = jo.optString("endTime");
        this.buttonId = jo.optInt("buttonId");
        this.menuList = jo.optString("menuList");
        // optString gives "" when buttonList is absent, so the isEmpty check skips parsing instead
        // of letting new JSONArray("") throw.
        String json = jo.optString("buttonList");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    // Top-level buttons get gameId 0, leagueId 0 and positions 0 and 0; only
                    // nested entries inside MenuInfo get a non-zero second position.
                    buttonList.add(new MenuInfo(item, 0, 0L, 0, 0));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.bannerList = jo.optString("bannerList");
        this.param = jo.optString("param");
    }

    /**
     * Always returns a new list, never null: empty for empty or null input, and cut short at the
     * first element that fails to parse, because a JSONException ends the loop.
     */
    public static List<HomePageFunction> getBannerList(String json) {
        List<HomePageFunction> bannerList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    bannerList.add(new HomePageFunction(item));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bannerList;
    }
}
