/*
 * Keeps, per user, game and drawer button, the button's name, its red-point time and whether its
 * red point was clicked, as a database row. initFromJson builds a row from a server JSON object.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * Red point state of a drawer button for a user.
 */
public class SlideMenuItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(SlideMenuItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * The primary key, read and written through getRowId and setRowId.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_userId;
    public int f_gameId;
    public int f_buttonId;
    public String f_name;
    public int f_redTime;
    /**
     * initFromJson never sets this, so a freshly parsed item starts with false.
     */
    public boolean f_redPointClicked;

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
        // Rows are matched on user, game and button together.
        return new String[]{"f_userId", "f_gameId", "f_buttonId"};
    }


    /**
     * userId comes from the caller, not the JSON. Each other field is read with an opt getter, so
     * missing keys give defaults instead of throwing.
     */
    public static SlideMenuItem initFromJson(JSONObject json, String userId) {
        SlideMenuItem item = new SlideMenuItem();
        item.f_userId = userId;
        // The game id is read from "belongGameId"; if it is absent, 0 is used.
        item.f_gameId = json.optInt("belongGameId");
        // A missing "buttonId" gives -1 rather than 0, so an absent id stays distinct from a real
        // button id of 0.
        item.f_buttonId = json.optInt("buttonId", -1);
        item.f_name = json.optString("name");
        // A missing "redTime" gives 0.
        item.f_redTime = json.optInt("redTime");
        return item;
    }
}
