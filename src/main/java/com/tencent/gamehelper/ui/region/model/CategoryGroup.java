/*
 * Parses one JSON category group into its name, a select mode read from isSelM, and a list of
 * category items. Each item is built by CategoryItem.parse and tagged with this group's name, so
 * an item can later be traced back to its group.
 */
package com.tencent.gamehelper.ui.region.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGroup {
    public String name;
    public int selectMode;

    public List<CategoryItem> categories;

    public static CategoryGroup parse(JSONObject object) {
        if (object == null) return null;

        CategoryGroup group = new CategoryGroup();
        group.name = object.optString("name");
        group.selectMode = object.optInt("isSelM");

        // The list is always created, so a missing or empty catList gives an empty list rather
        // than null.
        group.categories = new ArrayList<>();
        JSONArray array = object.optJSONArray("catList");
        if (array != null && array.length() > 0) {
            for (int index = 0; index < array.length(); ++index) {
                JSONObject json = array.optJSONObject(index);
                // An element that is not an object gives null from optJSONObject, which parse
                // returns as null, and that null is still added.
                CategoryItem item = CategoryItem.parse(json, group.name);
                group.categories.add(item);
            }
        }

        return group;
    }
}
