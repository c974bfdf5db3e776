/*
 * Row type for a reminder table. DBItem.initAutoDBInfo builds its table description from the
 * class, and setRowId stores the row id in f_id, the primary key.
 */
package com.tencent.gamehelper.model;

/**
 * A local reminder.
 */
public class AlarmItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(AlarmItem.class);
    /**
     * Must come after dbInfo: static initializers run in textual order, and getCreateSql reads
     * dbInfo.
     */
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_alarmId;
    public int f_alarmType;
    public long f_linkId;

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
        // Returns column names, not values: the alarm type paired with the linked id.
        return new String[]{"f_alarmType", "f_linkId"};
    }
}
