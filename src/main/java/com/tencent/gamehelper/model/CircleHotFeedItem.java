/*
 * Row type recording a feed that was shown, by its id, with a save time. initFromObject copies
 * only the feed id from a FeedItem plus the time the caller passes. f_id stays 0 until setRowId
 * sets it.
 */
package com.tencent.gamehelper.model;

/**
 * A circle feed already shown, with the time it was shown.
 */
public class CircleHotFeedItem extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(CircleHotFeedItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_feedId;
    public long f_saveTime;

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
        // Returns the column name f_feedId, not a value.
        return new String[]{"f_feedId"};
    }


    public static CircleHotFeedItem initFromObject(FeedItem feedItem, long saveTime) {
        CircleHotFeedItem item = new CircleHotFeedItem();
        item.f_feedId = feedItem.f_feedId;
        // Stored as passed; no unit conversion happens here.
        item.f_saveTime = saveTime;
        return item;
    }
}
