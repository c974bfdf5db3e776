/*
 * Stores one payment order as a database row; the static block builds its table info once from the
 * class fields, and toString prints every field as JSON through Gson.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

/**
 * 支付订单
 */
public class Orders extends DBItem {
	public static DBInfo dbInfo;
	public static String CREATE_TABLE;
	@DBFieldAnnotation(primaryKey = 1, defValue = "")
	public long f_id;
	//订单号
	public String f_orderId;
	//订单状态
	public int f_callbackState;
	// 0:自己开的金币，1：组队开的金币
	public int f_type;
	public int f_gameId;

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
		// Two column names, so an order is told apart by its order id together with its type.
		String[] whereArgs = { "f_orderId", "f_type" };
		return whereArgs;
	}
	
	static {
		dbInfo = DBItem.initAutoDBInfo(Orders.class);
		CREATE_TABLE = getCreateSql(dbInfo);
	}
	
	public String toString(){
		return ""+new Gson().toJson(this);
	}
}
