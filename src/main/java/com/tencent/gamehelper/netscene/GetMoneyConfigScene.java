/*
 * Requests /game/getmoneyconfig for the caller-supplied role and game ids. Both values go into the
 * map once at construction and are returned by getRequestParams; onNetEnd does not handle the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏金币配置
 */
public class GetMoneyConfigScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetMoneyConfigScene(long roleId, int gameId){
		params.put("roleId", roleId);
		params.put("gameId", gameId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getmoneyconfig";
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
