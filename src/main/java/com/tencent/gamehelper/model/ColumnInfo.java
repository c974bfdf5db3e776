/*
 * Row type of a news column, stored through DBItem and Serializable. parseColumnInfo fills it from
 * server JSON plus three caller values: the game id, a default subscription state and a list
 * position.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * An author column of the news, and whether the user subscribed it.
 */
public class ColumnInfo extends DBItem implements Serializable {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(ColumnInfo.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_columnId;
    public int f_gameId;
    public String f_name;
    public String f_icon;
    public String f_desc;
    public String f_author;
    public long f_userId;
    public String f_subTotal;
    public String f_tag;
    public long f_lastUpdate;
    public long f_nextRemind;
    public boolean f_isSubscribed;
    public int f_jumpType;
    public int f_order;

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
        // Returns the column name f_columnId, not a value.
        return new String[]{"f_columnId"};
    }


    /** Set when the user changed the subscription here, so a list refresh keeps it. */
    public boolean mManualUpdate;
    /** The column has news newer than the user has seen. */
    public boolean shouldUpdate;

    /**
     * parseColumnInfo never sets mManualUpdate or shouldUpdate, so a parsed column starts with
     * both false.
     */
    public static ColumnInfo parseColumnInfo(JSONObject json, int gameId, boolean subscribed, int order) {
        ColumnInfo info = new ColumnInfo();
        info.f_columnId = JsonUtil.getLong(json, "columnId");
        info.f_gameId = gameId;
        info.f_name = json.optString("name");
        info.f_icon = json.optString("icon");
        info.f_desc = json.optString("desc");
        info.f_author = json.optString("author");
        info.f_userId = JsonUtil.getLong(json, "userId");
        info.f_subTotal = json.optString("subTotal");
        info.f_tag = json.optString("tag");
        info.f_lastUpdate = JsonUtil.getLong(json, "lastUpdate");
        info.f_nextRemind = JsonUtil.getLong(json, "nextRemind");
        // The server's isSubscribed wins when present, where 1 means subscribed and any other
        // value means not. The caller's flag applies only when the key is absent; for example,
        // {"isSubscribed":0} gives false even when subscribed is true.
        info.f_isSubscribed = json.has("isSubscribed") ? json.optInt("isSubscribed") == 1 : subscribed;
        info.f_jumpType = json.optInt("jumpType");
        // The position comes from the caller, not from the JSON.
        info.f_order = order;
        return info;
    }
}
