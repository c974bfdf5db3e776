/*
 * Turns one JSON search suggestion into display fields, the raw param object and a list of avatar
 * strings.
 */
package com.tencent.gamehelper.ui.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestBean {
    public final int type;
    public String icon;
    public String name;
    public String desc;
    public String showId;
    public final JSONObject param;
    public String source;
    public List<String> avatars;

    /**
     * object must be non-null because it is read without a check. param is null when the key is
     * missing, and type defaults to 0.
     */
    public SearchSuggestBean(JSONObject object, String source) {
        this.icon = object.optString("icon");
        this.name = object.optString("name");
        this.desc = object.optString("desc");
        this.showId = object.optString("showId");
        // Only a non-empty value gets the prefix: "123" becomes "ID: 123", and "" stays "".
        this.showId = (!TextUtils.isEmpty(showId) ? "ID: " : "") + showId;
        this.type = object.optInt("type", 0);
        this.param = object.optJSONObject("param");
        this.source = source;

        // avatars is never null. A missing array leaves it empty, and optString turns each element
        // into a string.
        this.avatars = new ArrayList<>();
        JSONArray array = object.optJSONArray("avatars");
        if (array != null) {
            for (int i = 0 ; i < array.length(); i ++) {
                this.avatars.add(array.optString(i));
            }
        }
    }
}
