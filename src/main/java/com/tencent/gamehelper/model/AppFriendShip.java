/*
 * Database row that links the user in f_userId with the user in f_belongToUserId and carries order
 * and type fields; its schema comes from dbInfo, built the same way as AppContact's.
 */
package com.tencent.gamehelper.model;

public class AppFriendShip extends DBItem {
    public static DBItem.DBInfo dbInfo = DBItem.initAutoDBInfo(AppFriendShip.class);
    public static String CREATE_TABLE = DBItem.getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_userId;
    public int f_order;
    public int f_lastType;
    public int f_type;
    public long f_belongToUserId;

    public AppFriendShip() {
    }

    @Override
    public void setRowId(long l) {
        this.f_id = l;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    /**
     * Names two columns, where AppContact names only f_userId.
     */
    @Override
    public String[] getWhereArgs() {
        return new String[]{"f_userId", "f_belongToUserId"};
    }
}
