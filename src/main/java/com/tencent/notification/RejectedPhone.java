/*
 * One blocked call as a database row with number, user name and time; f_Id is the primary key,
 * which the database layer reads and writes through getRowId and setRowId.
 */
package com.tencent.notification;

import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;

/**
 * A call the guard blocked, as stored in the local database.
 */
public class RejectedPhone extends DBItem {
    /**
     * Shared by every instance through getDBInfo.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(RejectedPhone.class);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_Id = -1;

    public String f_phone_number;
    public String f_username;
    public long f_phone_time;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long id) {
        f_Id = id;
    }

    @Override
    public long getRowId() {
        return f_Id;
    }
}
