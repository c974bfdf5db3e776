/*
 * Describes one database row linking a social-platform open id to a role id. It also holds the
 * friend's display name and an order value. DBItem derives the table from the fields.
 */
package com.tencent.gamehelper.model;

/**
 * A QQ/WeChat friend of the platform account and the role it plays.
 */
public class SnsFriendShip extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(SnsFriendShip.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * The primary key, read and written through getRowId and setRowId.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_openId;
    public long f_roleId;
    public String f_snsName;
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
        // An open id and role id pair identifies a row, so one open id can appear with several
        // roles.
        return new String[]{"f_openId", "f_roleId"};
    }
}
