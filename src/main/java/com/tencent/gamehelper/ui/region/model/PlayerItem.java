/*
 * Map marker for a player, first built from a location JSON and later enriched with user-card
 * JSON. The JSON constructor reads coordinates into the inherited MarkerItem fields, plus basic
 * identity fields. optUserCardInfo then overwrites the card fields and rebuilds the hero, history
 * and image lists, creating the item from the same JSON first when none is passed. Both read keys
 * such as roleId, userId and openId, so a card call refreshes what the constructor set.
 */
package com.tencent.gamehelper.ui.region.model;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.map.MarkerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerItem extends MarkerItem {
    /**
     * Values for type: an ordinary player marker or the user's own location.
     */
    public static final int TYPE_PLAYER = 0;
    public static final int TYPE_SELF_LOCATION = 1;

    public long userId;
    public long roleId;
    public String roleName;
    public String openId;

    public int sex;
    public int type;
    public String distance;
    public String avatar;

    public String userName;
    public String border;
    public boolean haveOnline;
    public int onlineStatus;
    public JSONArray roleDescArray;
    public String winRate;
    public String likeTotal;
    public String killTotal;
    public String rankNo;
    public List<HeroItem> heroList = new ArrayList<>();
    public List<PlayerHistoryItem> hisList = new ArrayList<>();
    public List<PicItem> picList = new ArrayList<>();

    public int selected;

    public int activeState;

    public PlayerItem() {

    }

    public PlayerItem(JSONObject json) {
        // getDouble throws when a coordinate is missing or not numeric; every later field sits in
        // the same try, so such a failure leaves them all at their defaults.
        try {
            latitude = json.getDouble("latitude");
            longitude = json.getDouble("longitude");

            this.userId = JsonUtil.getLong(json, "userId");
            this.roleId = JsonUtil.getLong(json, "roleId");
            this.roleName = json.optString("roleName");
            this.openId = json.optString("openId");
            this.sex = json.optInt("sex");
            this.avatar = json.optString("avatar");
            this.distance = json.optString("distance");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PlayerItem optUserCardInfo(PlayerItem item, JSONObject json) {
        // With no item passed, a new one is built from this json, so its coordinates come from the
        // card data; if they are absent the failure is only logged.
        if(item == null)
            item = new PlayerItem(json);

        // avatar is replaced only when the key exists, so a card without it keeps the avatar set
        // by the constructor or an earlier call.
        if(json.has("avatar"))
            item.avatar = json.optString("avatar");

        item.roleId = JsonUtil.getLong(json,"roleId");
        item.roleDescArray = json.optJSONArray("roleDesc");
        item.userId = JsonUtil.getLong(json,"userId");
        item.roleId = JsonUtil.getLong(json,"roleId");
        item.openId = json.optString("openId");
        item.userName = json.optString("nickname");
        item.roleName = json.optString("roleName");
        item.border = json.optString("border");
        // haveOnline records whether the key is present, which tells a missing status apart from
        // an explicit 0 in onlineStatus.
        item.haveOnline = json.has("online");
        item.onlineStatus = json.optInt("online");
        item.winRate = json.optString("winRate");
        item.likeTotal = json.optString("likeTotal");
        // killTotal is read from the btTotal key.
        item.killTotal = json.optString("btTotal");
        item.rankNo = json.optString("rankNo");

        // Each list is replaced rather than appended, so repeated calls show only the latest json;
        // elements that are not objects are skipped.
        item.heroList = new ArrayList<>();
        JSONArray arry = json.optJSONArray("heroList");
        if(arry != null){
            for(int i=0; i<arry.length(); i++){
                JSONObject jo = arry.optJSONObject(i);
                if(jo == null) continue;

                HeroItem hi = new HeroItem();
                hi.heroName = jo.optString("heroName");
                hi.icon = jo.optString("icon");
                hi.winRate = jo.optString("winRate");
                hi.button = jo.optJSONObject("button");

                item.heroList.add(hi);
            }
        }

        item.hisList = new ArrayList<>();
        // History entries come from the histList key.
        arry = json.optJSONArray("histList");
        if(arry != null){
            for(int i=0; i<arry.length(); i++){
                JSONObject jo = arry.optJSONObject(i);
                if(jo == null) continue;

                PlayerHistoryItem hi = new PlayerHistoryItem();
                hi.nickname = jo.optString("nickname");
                hi.avatar = jo.optString("avatar");
                hi.sex = jo.optInt("sex");
                hi.result = jo.optInt("result");
                hi.button = jo.optJSONObject("button");

                item.hisList.add(hi);
            }
        }

        item.picList = new ArrayList<>();
        // Image entries come from the imageList key; liked and hidden are not set here.
        arry = json.optJSONArray("imageList");
        if(arry != null){
            for(int i=0; i<arry.length(); i++){
                JSONObject jo = arry.optJSONObject(i);
                if(jo == null) continue;

                PicItem pic = new PicItem();
                pic.url = jo.optString("url");
                pic.index = jo.optInt("index");
                pic.lock = jo.optInt("lock");
                item.picList.add(pic);
            }
        }

        // A missing activeState gives 0.
        item.activeState = json.optInt("activeState",0);
        return item;
    }
}
