/*
 * Sends /game/forbiddengrouptalk with the acting role and group, the target's role and user ids,
 * and the reason, duration, message and links exactly as passed; no account or game data is added
 * and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 禁止某人发言接口
 * 
 */
public class ForbidGroupTalkScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public ForbidGroupTalkScene(long roleId, long groupId, long fbRoleId, long fbUserId, String reasonType, String minutes, String message, String links){
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		params.put("reasonType", reasonType);
		params.put("fbRoleId", fbRoleId);
		// minutes is passed through as a String, not parsed or range-checked here.
		params.put("minutes", minutes);
		params.put("message", message);
		params.put("links", links);
		params.put("fbUserId", fbUserId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/forbiddengrouptalk";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

		return 0;
	}

}
