/*
 * Records that a recommended feed was read, as a database row keyed by f_feedId. Both factory
 * methods set f_readed to 1, so every record they build is marked read; the second also stores a
 * type.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

/**
 * 推荐圈子
 */
public class RecomFeedItem extends DBItem{
	public static DBInfo dbInfo;
	public static String CREATE_TABLE;
	@DBFieldAnnotation(primaryKey = 1, defValue = "")
	public long f_Id = -1;
	public long f_feedId;
	public long f_readed;//1 是已读，0是未读
	public long f_type;

	@Override
	public DBInfo getDBInfo() {
		return dbInfo;
	}
	
	@Override
	public void setRowId(long rowId) {
		f_Id = rowId;
	}

	@Override
	public long getRowId() {
		return f_Id;
	}

	@Override
	public String[] getWhereArgs() {
		String[] whereArgs = { "f_feedId" };
		return whereArgs;
	}
	
	static {
		dbInfo = DBItem.initAutoDBInfo(RecomFeedItem.class);
		CREATE_TABLE = getCreateSql(dbInfo);
	}
	
	/**
	 * Only the feed id is taken from info; a null info throws a NullPointerException. f_type stays
	 * 0.
	 */
	public static RecomFeedItem initFromObject(FeedItem info){
		RecomFeedItem recFeedInfo = new RecomFeedItem();
		recFeedInfo.f_feedId = info.f_feedId;
		recFeedInfo.f_readed = 1;
		return recFeedInfo;
	}
	
	public static RecomFeedItem initFromObject(FeedItem info,int type){
		RecomFeedItem recFeedInfo = new RecomFeedItem();
		recFeedInfo.f_feedId = info.f_feedId;
		recFeedInfo.f_readed = 1;
		recFeedInfo.f_type = type;
		return recFeedInfo;
	}
	
	public String toString(){
		return ""+new Gson().toJson(this);
	}
}
