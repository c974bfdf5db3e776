/*
 * Describes one database row that keeps a response as bytes under a request key. dbInfo and
 * CREATE_TABLE are built from the fields below by DBItem.
 */
package com.tencent.gamehelper.model;

/**
 * A cached scene response, by request key.
 */
public class SceneCache extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(SceneCache.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * setRowId and getRowId both go through this primary-key column.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_key;
    public byte[] f_sceneCache;
    public int f_zipBody;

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
        // Rows are matched on f_key alone, one entry per request key.
        return new String[]{"f_key"};
    }
}
