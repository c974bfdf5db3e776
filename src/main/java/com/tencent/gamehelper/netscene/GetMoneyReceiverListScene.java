/*
 * Requests /game/getmoneyreceiverlist for one money id, passing role, game and lastIndex from the
 * caller; onNetEnd does not read the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领取游戏币的用户列表
 */
public class GetMoneyReceiverListScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetMoneyReceiverListScene(long roleId, int gameId, String moneyId, int lastIndex){
		params.put("roleId", roleId);
		params.put("gameId", gameId);
		params.put("moneyId", moneyId);
		// lastIndex is sent unchanged, so the caller supplies the paging position on each call.
		params.put("lastIndex", lastIndex);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getmoneyreceiverlist";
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
