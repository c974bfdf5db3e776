/*
 * Stores one official account of a game as a database row whose columns are its f_ fields, with
 * the table info built once in the static block. initFromJson maps a server JSON object onto a
 * new, unsaved item tagged with the caller's game id.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 公众号
 */
public class OfficialAccountsItem extends DBItem {
	public static DBInfo dbInfo;
	public static String CREATE_TABLE;
	@DBFieldAnnotation(primaryKey = 1, defValue = "")
	public long f_id;

	public int f_gameId;
	public int f_accountId;
    public String f_name;
    public String f_icon;
    public int f_follow;//是否关注
    public String  f_menus;
    public String  f_notice;
	/** 0-不需要、1:非绑定用户可以设置、2:只有绑定用户可以设置 */
	public int f_hassetting;
	public String f_settings;
	public String f_welcome;
	public int f_type;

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
		// Returns a column name, not a value, so rows for the same account share this column.
		String[] whereArgs = { "f_accountId" };
		return whereArgs;
	}
	
	static {
		dbInfo = DBItem.initAutoDBInfo(OfficialAccountsItem.class);
		CREATE_TABLE = getCreateSql(dbInfo);
	}
	
	/**
	 * Missing keys become 0 or "" through optInt and optString. The "settings" key fills
	 * f_hassetting (0 none, 1 anyone, 2 bound users only). f_settings and f_id are never set here,
	 * so f_id stays 0.
	 */
	public static OfficialAccountsItem initFromJson(JSONObject info, int gameId){
		if(info==null){
			return null;
		}
		OfficialAccountsItem openItem = new OfficialAccountsItem();
		openItem.f_accountId = info.optInt("accountId");
		openItem.f_gameId = gameId;
		openItem.f_name = info.optString("name");
		openItem.f_icon = info.optString("icon");
		openItem.f_follow = info.optInt("follow");
		openItem.f_menus = info.optString("menus");
		openItem.f_notice  = info.optString("notice");
		openItem.f_welcome = info.optString("welcome");
		openItem.f_hassetting = info.optInt("settings");
		openItem.f_type = info.optInt("type");
		return openItem;
	}
	
	public String toString(){
		return ""+new Gson().toJson(this);
	}
}
