/*
 * Builds one category entry from JSON, keeping its cId as id, its cName as name, and the name of
 * the enclosing group; a null object gives null.
 */
package com.tencent.gamehelper.ui.region.model;

import org.json.JSONObject;

public class CategoryItem {
    public int id;
    public String name;
    public String groupName;

    public boolean selected;

    public static CategoryItem parse(JSONObject object, String groupName) {
        if (object == null) return null;

        CategoryItem item = new CategoryItem();
        item.id = object.optInt("cId");
        item.name = object.optString("cName");
        item.groupName = groupName;

        return item;
    }
}
