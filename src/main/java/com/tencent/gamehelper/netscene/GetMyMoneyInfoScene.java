/*
 * Requests /game/getmymoneyinfo with gameId, set at construction, as its only parameter. No role
 * or account data is added, and onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取我的游戏币简要信息
 */
public class GetMyMoneyInfoScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetMyMoneyInfoScene(int gameId){
		params.put("gameId", gameId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getmymoneyinfo";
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
