/*
 * Holds one game account or role as a database row. parseAccount and parseRole turn server JSON
 * into a Role and reuse the row RoleManager already holds when there is one, so the local row id
 * and fields absent from the JSON carry over. The other methods derive values from the stored
 * fields: group ids from f_chatgGroupIds, a Contact copy, and a " | "-joined description.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 角色
 */
public class Role extends DBItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public static DBInfo dbInfo;
	public static String CREATE_TABLE;

	/** 最多显示十个对局列表 */
	public static final int MAX_MATCH_LIST_NUM = 10;

	@DBFieldAnnotation(primaryKey = 1, defValue = "")
	public long f_Id = -1;
	public String f_uin;
	public String f_openId;
	public String f_uuid;
	public int f_accountType;
	public int f_gameId;
	public String f_gameName;
	public long f_roleId;
	public String f_roleName;
	public String f_roleJob;// 角色都需要显示自己的名字，和职业
	public String f_roleDesc;// 以及一些副标题
	public String f_roleText;	// 大区-平台-区服的描述
	public String f_stringLevel;
	public int f_areaId;	// 大区
	public String f_areaName;
	public int f_serverId;	// 平台
	public String f_serverName;
	public String f_matchlist;
	public boolean f_main;	// 是否为主uin
	public int f_isLoginUin;// 是否为登录uin，1:登录uin，0非登录uin
	public String f_roleIcon;
	public int f_common;
	public int f_vest;
	public int f_display;
	public boolean f_isMainRole;	// 游戏的主力角色
	// 1表示可接受此角色的分享，0表示不接受
	public int f_receive;
	public int f_order;	// 排序
	public String f_contactOrder;// 该角色加入所有群排序(格式为1234,4567)
	public String f_chatGroupList;// 该角色所在群的属性列表，json数组字符串
	public String f_chatgGroupIds;// 该角色加入的群列表，格式为json对应的字符串
	public int f_hasVerified;// 是否需要验证
	public int f_friendCount;//好友数
	public String f_disLimit;//距离限制
	public long f_battleGroupId;
	public int f_jumpType;
	// 0-piaoliu内容可以回复，1-piaoliu内容不可以回复
	public int f_chatStatus;
	// 转换得来的新的角色ID,跟数据库中存放的角色ID不一样
	public String f_newOriginalRoleId;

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
		// Three column names together tell rows apart, since the same role id can appear under
		// different uins or games.
		String[] whereArgs = { "f_roleId", "f_uin", "f_gameId" };
		return whereArgs;
	}

	static {
		dbInfo = DBItem.initAutoDBInfo(Role.class);
		CREATE_TABLE = getCreateSql(dbInfo);
	}

	/**
	 * Collects every run of digits enclosed in double quotes, in order; with empty or null input
	 * the list is empty.
	 */
	public List<Long> getChatGroupIdList() {
		List<Long> groupIdList = new ArrayList<Long>();
		
		if (!TextUtils.isEmpty(f_chatgGroupIds)) {
			// Example: ["123","456"] gives [123, 456], while the unquoted [123] gives nothing. A
			// quoted run too long for a long throws a NumberFormatException.
			String pattern = "\"(\\d+)\"";
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(f_chatgGroupIds);
			while (m.find()) {
				groupIdList.add(Long.parseLong(m.group(1)));
			}
		}
		
		return groupIdList;
	}

	/**
	 * 解析登录时获取的账号列表
	 */
	public static Role parseAccount(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		Role role = null;
		int gameId = obj.optInt("gameId");
		String uin = obj.optString("uin");
		// The lookup lets an existing account keep its row id and the fields not set below.
		role = RoleManager.getInstance().getAccountByGameIdAndUin(gameId, uin);
		if(role==null){
			role = new Role();
		}
		role.f_uin = uin;
		// Account entries are not roles, so the role id is forced to -1.
		role.f_roleId = -1;
		role.f_gameId = gameId;
		role.f_gameName = GameManager.getInstance().getGameNameById(
				role.f_gameId);
		role.f_main = obj.optBoolean("isMainUin");
		role.f_roleIcon = obj.optString("icon");
		role.f_accountType = obj.optInt("uinType");
		role.f_isLoginUin = obj.optInt("isLoginUin");
		role.f_roleName = obj.optString("nickname");
		// Set only when the key exists, so a reused account keeps its earlier uuid.
		if(obj.has("uuid")){
			role.f_uuid = obj.optString("uuid");
		}
		return role;
	}

	/**
	 * 解析新获取的角色列表
	 */
	public static Role parseRole(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		Role role = null;
		// Only a positive role id produces a Role; zero, a negative value or a missing role id
		// returns null.
		long roleId = JsonUtil.getLong(obj,"roleId");
		if(roleId>0){
			role = RoleManager.getInstance().getRoleByRoleId(roleId);
			if(role==null){
				role = new Role();
			}
			role.f_gameId = obj.optInt("gameId");
			role.f_uin = obj.optString("uin");
			role.f_accountType = obj.optInt("uinType");
			role.f_roleId = JsonUtil.getLong(obj,"roleId");
			role.f_roleName = obj.optString("roleName","");
			role.f_stringLevel = obj.optString("level");
			role.f_areaId = obj.optInt("areaId");
			role.f_areaName = obj.optString("areaName","");
			role.f_serverId = obj.optInt("serverId");
			role.f_serverName = obj.optString("serverName");
			role.f_main = obj.optBoolean("isMainUin");
			role.f_roleIcon = obj.optString("roleIcon");
			// When the key is missing, common and vest default to 1, unlike the other integers,
			// which default to 0.
			role.f_common = obj.optInt("common", 1);
			role.f_vest = obj.optInt("vest", 1);
			role.f_display = obj.optInt("display");
			// These keys are applied only when present, so a Role reused from RoleManager keeps
			// its earlier values.
			if(obj.has("isMainRole")){
				role.f_isMainRole = obj.optBoolean("isMainRole");
			}
			role.f_receive = obj.optInt("receive");
			role.f_roleJob = obj.optString("roleJob");
			role.f_roleDesc = obj.optString("roleDesc");
			role.f_newOriginalRoleId = obj.optString("originalRoleId");
			role.f_chatStatus = obj.optInt("chatStatus", 0);
			role.f_openId = obj.optString("openid");
			role.f_battleGroupId = JsonUtil.getLong(obj,"battleGroupId");
			role.f_disLimit = obj.optString("disLimit");
			if(obj.has("friendCount")){
				role.f_friendCount = obj.optInt("friendCount");
			}
			if(obj.has("menu")){
				role.f_contactOrder = obj.optString("menu","");
			}
			if(obj.has("groupIds")){
				// This string is what getChatGroupIdList later parses.
				role.f_chatgGroupIds = obj.optString("groupIds","");
			}
			if(obj.has("roleText")){
				role.f_roleText = obj.optString("roleText");
			}
		}
		return role;
	}

	/**
	 * Copies only identity and display fields and always marks the contact online with
	 * f_onlineStatus 1.
	 */
	public Contact toContact() {
		Contact user = new Contact();
		user.f_onlineStatus = 1;
		
		user.f_roleIcon = this.f_roleIcon;
		user.f_roleId = this.f_roleId;
		user.f_roleJob = this.f_roleJob;
		user.f_roleDesc = this.f_roleDesc;
		user.f_roleName = this.f_roleName;
		user.f_stringLevel = this.f_stringLevel;
		user.f_uin = this.f_uin;
		user.f_accountType = this.f_accountType;
		user.f_openId = this.f_openId;
		user.f_gameId = this.f_gameId;
		
		return user;
	}
	
	/**
	 * Joins game, area, server and role name with " | ", skipping empty or null parts.
	 */
	public String getDesc(){
		//游戏 | 大区 | 平台 | 角色名
		StringBuffer buf = new StringBuffer("");
		if(!TextUtils.isEmpty(f_gameName)){
			buf.append(f_gameName);
			buf.append(" | ");
		}
		if(!TextUtils.isEmpty(f_areaName)){
			buf.append(f_areaName);
			buf.append(" | ");
		}
		if(!TextUtils.isEmpty(f_serverName)){
			buf.append(f_serverName);
			buf.append(" | ");
		}
		if(!TextUtils.isEmpty(f_roleName)){
			buf.append(f_roleName);
			buf.append(" | ");
		}
		String str = buf.toString();
		if (str.length() > 0) {
			// Drops the trailing " | ". Example: game "A", empty area, server "S" and role "R"
			// give "A | S | R"; if every part is empty the result is "".
			str = str.substring(0, str.length() - 3);
		}
		return  str;
	}
	
	public String toString(){
		return ""+new Gson().toJson(this);
	}
}
