/*
 * Stores a news button's channel list JSON as text in the InformationChannel table. For update and
 * delete, a row is found by game id and button id.
 */
package com.tencent.gamehelper.model;

/**
 * Channel list JSON of a news button.
 */
public class InformationChannel extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(InformationChannel.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public int f_gameId;
    public long f_buttonId;
    public String f_channelInfo;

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
        return new String[]{"f_gameId", "f_buttonId"};
    }
}
