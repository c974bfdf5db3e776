/*
 * Describes one database row that stores a remark string for a role id. DBItem builds the schema
 * from these fields.
 */
package com.tencent.gamehelper.model;

/**
 * The user's remark name for a role.
 */
public class RoleRemarkItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(RoleRemarkItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * f_id is the primary key, and setRowId and getRowId both read and write it.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_roleId;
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
        // f_roleId is the only where column, so rows are picked by role id alone.
        return new String[]{"f_roleId"};
    }
}
