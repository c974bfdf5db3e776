/*
 * Maps one row of the ContactProperties table through the reflective DBItem column mapping. For
 * update and delete, a row is matched by role, owning role and property type, not by its f_id.
 */
package com.tencent.gamehelper.model;

/**
 * Per-contact settings of a role: top time, notify state, online awake.
 */
public class ContactProperties extends DBItem {
    /**
     * Must stay above CREATE_TABLE: static fields initialize in textual order, so getCreateSql
     * would otherwise receive a null dbInfo.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(ContactProperties.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_roleId;
    public long f_belongToRoleId;
    public int f_properType;
    public long f_pushTopTime;
    public int f_notifyState;
    public int f_olineAwake;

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
        return new String[]{"f_roleId", "f_belongToRoleId", "f_properType"};
    }
}
