/*
 * Describes a named group with a background, a button JSON object and corner-icon avatars, all
 * parsed from JSON. Both PropsGroup and CornerIcon implement the ViewList.ItemFilter match test: a
 * group compares by the full JSON text it was parsed from, and an icon compares by its corner and
 * uri.
 */
package com.tencent.gamehelper.ui.netbar.model;

import android.text.TextUtils;

import com.tencent.gamehelper.view.ViewList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropsGroup implements ViewList.ItemFilter {

    public String name;
    public String background;
    public List<CornerIcon> avatars = new ArrayList<>();
    public JSONObject button;

    public PropsGroup() {
    }

    /**
     * Set only by parse. A group built with the public constructor keeps null here, and two such
     * groups match each other.
     */
    private String json;

    @Override
    public boolean matches(Object o) {
        if (o instanceof PropsGroup) {
            PropsGroup that = (PropsGroup) o;
            // Comparing the serialized source means any field difference, including keys that
            // parse does not read, makes two groups unequal.
            return TextUtils.equals(json, that.json);
        }
        return false;
    }

    public static PropsGroup parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PropsGroup group = new PropsGroup();
        group.name = json.optString("name");
        group.background = json.optString("bg");
        group.button = json.optJSONObject("button");

        JSONArray arr = json.optJSONArray("avatar");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                CornerIcon icon = CornerIcon.parse(obj);
                group.avatars.add(icon);
            }
        }
        group.json = json.toString();

        return group;
    }

    public static class CornerIcon implements ViewList.ItemFilter {

        public String corner;
        public String uri;

        public static CornerIcon parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            CornerIcon icon = new CornerIcon();
            icon.corner = json.optString("corner");
            icon.uri = json.optString("uri");

            return icon;
        }

        @Override
        public boolean matches(Object o) {
            if (o instanceof CornerIcon) {
                CornerIcon that = (CornerIcon) o;
                // TextUtils.equals treats two nulls as equal, and null against a string as
                // unequal.
                return TextUtils.equals(that.corner, corner) && TextUtils.equals(that.uri, uri);
            }
            return false;
        }
    }
}
