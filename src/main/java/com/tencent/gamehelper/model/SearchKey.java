/*
 * Describes one database row of search history: the searched text, its game id and when it was
 * searched. DBItem derives the table from these fields.
 */
package com.tencent.gamehelper.model;

/**
 * A search history key.
 */
public class SearchKey extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(SearchKey.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * The primary key, read and written through getRowId and setRowId.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_key;
    public int f_gameId;
    public long f_searchTime;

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
        // The where columns pair f_key with f_gameId, so the same text under two game ids is
        // matched as two different rows.
        return new String[]{"f_key", "f_gameId"};
    }
}
