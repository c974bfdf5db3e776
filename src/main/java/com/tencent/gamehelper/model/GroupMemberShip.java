/*
 * Links a member role to a group, with a type and an order, in the GroupMemberShip table through
 * the DBItem column mapping. Update and delete match rows by group id and role id rather than by
 * f_id.
 */
package com.tencent.gamehelper.model;

/**
 * A member of a group.
 */
public class GroupMemberShip extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(GroupMemberShip.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_belongToGroupId;
    public long f_roleId;
    public int f_type;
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
        return new String[]{"f_belongToGroupId", "f_roleId"};
    }
}
