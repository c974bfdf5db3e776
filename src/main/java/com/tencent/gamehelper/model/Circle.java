/*
 * Row type of the circle table. parse builds it from server JSON, and setRowId stores the row id
 * in f_id, the primary key. The avatars array is kept as JSON text in f_avatars, and getAvatars
 * turns that text back into a list.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A circle (interest group) with its chat group.
 */
public class Circle extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(Circle.class);
    /**
     * Declared after dbInfo, because static initializers run in order and getCreateSql needs
     * dbInfo.
     */
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_circleId;
    public long f_groupId;
    public int f_groupType;
    public int f_gameid;
    public String f_name;
    public String f_icon;
    public String f_avatars;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowId) {
        f_id = rowId;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{"f_circleId"};
    }


    public static Circle parse(JSONObject json) {
        Circle circle = new Circle();
        circle.f_circleId = JsonUtil.getLong(json, "circleId");
        circle.f_groupId = JsonUtil.getLong(json, "groupId");
        circle.f_groupType = json.optInt("groupType");
        circle.f_gameid = json.optInt("gameId");
        circle.f_name = json.optString("name");
        circle.f_icon = json.optString("icon");
        JSONArray avatars = json.optJSONArray("avatars");
        // When "avatars" is absent or not an array, f_avatars is null.
        circle.f_avatars = avatars != null ? avatars.toString() : null;
        return circle;
    }

    /**
     * Member avatar urls kept with the circle, in server order.
     */
    public List<String> getAvatars() {
        List<String> avatars = new ArrayList<String>();
        try {
            // If f_avatars is null or malformed, the parse fails and the catch below returns an
            // empty list. For example, ["a.png","b.png"] yields two urls in that order, and
            // optString turns non-string entries into text.
            JSONArray array = new JSONArray(f_avatars);
            for (int i = 0; i < array.length(); i++) {
                avatars.add(array.optString(i));
            }
        } catch (Exception e) {
            // no avatars kept
        }
        return avatars;
    }
}
