/*
 * Holds one suggestion record as a database row, with its table definition built from the class's
 * own fields. initFromJson fills a new item from a JSON object, and updateParams copies the close
 * time, type and show-close flag from a newer item onto an existing one. The row id is ignored:
 * setRowId discards it and getRowId returns 0, while getWhereArgs returns the column names
 * f_gameId and f_suggestId.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

public class SuggestItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(SuggestItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_suggestId;
    public int f_gameId;
    public int f_type;
    public long f_closeTime;
    public long f_saveTime;
    public int f_showClose;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowid) {}

    @Override
    public long getRowId() {
        return 0;
    }

    @Override
    public String[] getWhereArgs() {
        String[] args = new String[2];
        args[0] = "f_gameId";
        args[1] = "f_suggestId";
        return args;
    }

    public static SuggestItem initFromJson(JSONObject jSuggestItem) {
        SuggestItem item = new SuggestItem();
        // The JSON key "id" fills f_suggestId, not f_id, and "isShowClose" fills f_showClose; f_id
        // and f_saveTime stay 0.
        item.f_suggestId = JsonUtil.optLong(jSuggestItem, "id");
        item.f_gameId = jSuggestItem.optInt("gameId");
        item.f_type = jSuggestItem.optInt("type");
        item.f_closeTime = JsonUtil.optLong(jSuggestItem, "closeTime");
        item.f_showClose = jSuggestItem.optInt("isShowClose");
        return item;
    }

    public void updateParams(SuggestItem item) {
        this.f_closeTime = item.f_closeTime;
        this.f_type = item.f_type;
        this.f_showClose = item.f_showClose;
    }

}
