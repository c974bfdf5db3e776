/*
 * Stores one notice message as a database row keyed by its server id. The static block builds the
 * table info once from the class fields; getDBInfo returns it, and toString prints all fields as
 * JSON.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 通知消息，目前有： 系统消息，审核，赞,更新字段 f_read(1、表示已读；0、表示未读 )
 */
public class RemindMsg extends DBItem implements Serializable{
	private static final long serialVersionUID = 8480077083753677388L;
	public static DBInfo dbInfo;
	public static String CREATE_TABLE;
	@DBFieldAnnotation(primaryKey = 1, defValue = "")
	public long f_id;

	public int f_gameId;
	// 群主、贴子作者、被踢人员
	public String f_group;

	public String f_messageType;
	// 具体的消息，单行、多行
	public String f_cotent;
	public String f_singleEvent;
	public String f_remindType;
	public String f_combineEvent;
	// 消息原始内容
	public String f_message;
	public String f_json;
	/**
	 * 1 marks a message as read, or a join-group request as handled; 0 marks it as neither.
	 */
	public int f_read;	// 申请加群为已处理，其他消息已读

	public long f_svrId;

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
		// Returns a column name, not a value, so the server id f_svrId is what tells two notices
		// apart.
		String[] whereArgs = { "f_svrId" };
		return whereArgs;
	}

	static {
		dbInfo = DBItem.initAutoDBInfo(RemindMsg.class);
		CREATE_TABLE = getCreateSql(dbInfo);
	}
	
	public String toString(){
		return ""+new Gson().toJson(this);
	}
}
