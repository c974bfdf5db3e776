/*
 * A map marker for one net bar. It is built either from a bare id or from a list-item JSON object
 * whose coordinates go into the inherited MarkerItem position.
 */
package com.tencent.gamehelper.ui.netbar.model;

import com.tencent.common.util.JsonUtils;
import com.tencent.gamehelper.map.MarkerItem;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetbarItem extends MarkerItem {

    /**
     * Sets the position only; the fields read from JSON stay unset.
     */
    public NetbarItem(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public long id;
    public String name;
    public int gameId;
    public String photo;
    public String seats;
    public ArrayList<ImgUri> tags = new ArrayList<>();

    public String address;
    public String street;
    public String price;
    public String config;
    public String distance;

    public int color;
    public long cleId;

    /**
     * Sets only the id; every other field keeps its default.
     */
    public NetbarItem(long id) {
        this.id = id;
    }

    public NetbarItem(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        // No default is given here, so a missing coordinate becomes NaN, unlike the 0 that
        // NetbarInfo uses.
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
        gameId = json.optInt("gameId");
        photo = json.optString("photo");
        seats = json.optString("seats");
        tags = parseTags(json.optJSONArray("tags"));

        address = json.optString("address");
        street = json.optString("street");
        price = json.optString("price");
        config = json.optString("config");
        distance = json.optString("distance");
        color = json.optInt("color");
        cleId = JsonUtils.getLong(json, "cleId");
    }

    /**
     * Builds one ImgUri per object entry, using the array index as its id. A null array gives an
     * empty list, so tags is never null after the JSON constructor runs.
     */
    private ArrayList<ImgUri> parseTags(JSONArray arr) {
        ArrayList<ImgUri> list = new ArrayList<>();
        if (arr == null) {
            return list;
        }
        ImgUri uri;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                String url = obj.optString("url");
                uri = new ImgUri("" + i, url);
                list.add(uri);
            }
        }
        return list;
    }
}
