/*
 * Describes one database row that stores a remark string for a user id. DBItem builds the schema
 * from these fields.
 */
package com.tencent.gamehelper.model;

/**
 * The user's remark name for an app user.
 */
public class UserRemarkItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(UserRemarkItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * f_id is the primary key, and setRowId and getRowId both read and write it.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_userId;
    public String f_remark;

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
        // f_userId is the only where column, so rows are picked by user id alone.
        return new String[]{"f_userId"};
    }
}
