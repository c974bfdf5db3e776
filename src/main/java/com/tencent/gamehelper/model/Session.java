/*
 * Describes one row of the message list as a database record: the other side's role or group, the
 * last message's text and status, and the times used to order rows. Being Serializable as well, a
 * Session can be passed between screens. DBItem derives the table from the fields.
 */
package com.tencent.gamehelper.model;

import java.io.Serializable;

/**
 * One row of the message list.
 */
public class Session extends DBItem implements Serializable {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(Session.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * The primary key, set through setRowId after the row is stored.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public int f_sessionType;
    public long f_roleId;
    public long f_belongRoleId;
    public long f_groupId;
    public String f_roleName;
    public String f_msgContent;
    public String f_showContent;
    public String f_emojiLinks;
    public int f_msgStatus;
    public int f_msgType;
    public int f_newMsg;
    public long f_lastMsgUpdateTime;
    public long f_pushTopTime;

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
        // A session is identified by three columns together: its type, the other role, and the
        // role it belongs to. The same pair of roles under two session types are two rows.
        return new String[]{"f_sessionType", "f_roleId", "f_belongRoleId"};
    }
}
