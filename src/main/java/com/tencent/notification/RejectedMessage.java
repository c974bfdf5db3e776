/*
 * One blocked text message as a database row with number, user name, time and text; f_Id is the
 * primary key, which the database layer reads and writes through getRowId and setRowId.
 */
package com.tencent.notification;

import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;

/**
 * A text message the guard blocked, as stored in the local database.
 */
public class RejectedMessage extends DBItem {
    /**
     * Shared by every instance through getDBInfo.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(RejectedMessage.class);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_Id = -1;

    public String f_phone_number;
    public String f_username;
    public long f_msg_time;
    public String f_msg_str;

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
