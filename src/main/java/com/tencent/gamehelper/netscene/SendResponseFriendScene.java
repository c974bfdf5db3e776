/*
 * Sends a respondent's answer to a friend request, identified by requestId, to
 * "/game/sendresponsefriend". The reply is not read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendResponseFriendScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SendResponseFriendScene(int gameId, long proposerRoleId,
			long respondentRoleId, long requestId, int result) {
		params.put("gameId", gameId);
		params.put("proposerRoleId", proposerRoleId);
		params.put("respondentRoleId", respondentRoleId);
		params.put("requestId", requestId);
		// result is sent as given. No range is checked here, and onNetEnd always returns 0.
		params.put("result", result);
	}

	@Override
	public String getSceneCmd() {
		return "/game/sendresponsefriend";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		return 0;
	}

}
