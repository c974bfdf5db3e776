/*
 * Requests /game/getuserinfocolumns for another user's id, adding the current game id read from
 * AccountMgr at construction; onNetEnd does not process the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取uid对应明细信息
 * 
 */
public class GetUserInfoColumnsScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetUserInfoColumnsScene(long friendUserId){
		// The game id is fixed when the scene is built, so a later game switch does not change
		// this request.
		params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
		params.put("friendUserId", friendUserId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getuserinfocolumns";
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
