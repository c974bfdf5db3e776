/*
 * Caches a role's card JSON and extra data in the RoleCard table. Update and delete match by role
 * id and game id, so one role can have a separate cached card per game.
 */
package com.tencent.gamehelper.model;

/**
 * Cached role card JSON of a role.
 */
public class RoleCard extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(RoleCard.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_roleId;
    public int f_gameId;
    public String f_jsonData;
    public String f_extraData;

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
        return new String[]{"f_roleId", "f_gameId"};
    }
}
