/*
 * Asks "/circle/join" to add a user to a circle in a game, along with a message. Unlike the
 * sibling scenes, the user id comes from the caller rather than the account manager, and the reply
 * is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleJoinScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	@Override
	public String getSceneCmd()
	{
		return "/circle/join";
	}

	public CircleJoinScene(long gameId, long cleId, String userId, String message)
	{
		params.put("gameId", gameId);
		params.put("cleId", cleId);
		params.put("userId", userId);
		params.put("message", message);
	}

	@Override
	protected Map<String, Object> getRequestParams()
	{
		return params;
	}
	
	@Override
	protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
	{
		return 0;
	}
}
