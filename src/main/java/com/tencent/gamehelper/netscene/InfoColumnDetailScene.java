/*
 * Builds the "/game/infocolumndetail" request for one column of the current game. onNetEnd returns
 * 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoColumnDetailScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * @param columnId 栏目id
	 */
	public InfoColumnDetailScene(long columnId) {
		// The game id is read once at construction, so a later game switch does not change this
		// request.
		int gameId = AccountMgr.getInstance().getCurrentGameId();
		params.put("gameId", gameId);
		params.put("columnId", columnId);
	}

	@Override
	public String getSceneCmd() {
		return "/game/infocolumndetail";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
		return 0;
	}
}
