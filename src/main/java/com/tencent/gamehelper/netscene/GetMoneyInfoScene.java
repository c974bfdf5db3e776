/*
 * Requests /game/getmoneyinfo for one money id under the given role and game. All three values
 * come from the caller, no account data is added, and onNetEnd returns 0 without reading the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏币信息
 */
public class GetMoneyInfoScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetMoneyInfoScene(long roleId, int gameId, String moneyId){
		params.put("roleId", roleId);
		params.put("gameId", gameId);
		params.put("moneyId", moneyId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getmoneyinfo";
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
