/*
 * Stored league record identified by game id, league id and type, with its info kept as raw
 * strings; toString gives Gson JSON.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

public class League extends DBItem {
	
	public static DBInfo dbInfo = initAutoDBInfo(League.class);
	

	public static String CREATE_TABLE = getCreateSql(dbInfo);

	@DBFieldAnnotation(defValue = "", primaryKey = 1)
	public long f_id;
	public long f_leagueId;
	public int f_gameId;
	public int f_type;
	public String f_leagueInfo;
	public String f_info;
	
	public League(){}

	@Override
	public DBInfo getDBInfo() {
		return dbInfo;
	}
	
	@Override
	public void setRowId(long rowId) {
	}

	@Override
	public long getRowId() {
		return 0;
	}

	@Override
	public String[] getWhereArgs() {
		// setRowId discards the id and getRowId returns 0, so these three field names are the only
		// identifying data the object offers.
		String[] whereArgs = new String[3];
		whereArgs[0] = "f_gameId";
		whereArgs[1] = "f_leagueId";
		whereArgs[2] = "f_type";
		return whereArgs;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return "" + gson.toJson(this);
	}
}
