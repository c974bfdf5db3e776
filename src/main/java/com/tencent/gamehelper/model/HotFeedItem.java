/*
 * Stored record marking a feed as hot. It keeps only the feed id and the time it was saved, and
 * toString dumps the object as Gson JSON.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

public class HotFeedItem extends DBItem {
    public static DBInfo dbInfo = initAutoDBInfo(HotFeedItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);
    
    @DBFieldAnnotation(defValue = "", primaryKey = 1)
    public long f_Id = -1;
    public long f_feedId;//信息id
    public long f_saveTime;//保存时间
    
    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }
    
    @Override
    public void setRowId(long rowId) {
        this.f_Id = rowId;
    }
    
    @Override
    public long getRowId() {
        return f_Id;
    }
    
    @Override
    public String[] getWhereArgs() {
        String[] whereArgs = new String[1];
        whereArgs[0] = "f_feedId";
        return whereArgs;
    }
    
    /**
     * Copies only the feed id from the given item. f_Id stays -1 until setRowId runs, and a null
     * saveTime throws on unboxing.
     */
    public static HotFeedItem initFromObject(FeedItem feedItem, Long saveTime){
        HotFeedItem hotFeedItem = new HotFeedItem();
        hotFeedItem.f_feedId = feedItem.f_feedId;
        hotFeedItem.f_saveTime = saveTime;
        
        return hotFeedItem;
    }
    
    @Override
    public String toString() {
        return "" + new Gson().toJson(this);
    }
}
