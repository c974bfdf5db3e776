/*
 * Requests /game/getmymoneylist with role, game, list type and lastIndex exactly as the caller
 * gives them. The map is built once in the constructor, and onNetEnd leaves the reply unhandled.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的游戏币列表
 */
public class GetMyMoneyListScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetMyMoneyListScene(long roleId, int gameId, int type, int lastIndex){
		params.put("roleId", roleId);
		params.put("gameId", gameId);
		params.put("type", type);
		params.put("lastIndex", lastIndex);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getmymoneylist";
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
