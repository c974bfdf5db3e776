/*
 * Sends a friend proposal from one role to another in a game, with an API version, to
 * "/game/sendproposefriend". On success it sends ON_SESSION_FOLDER_DATA_CHANGE with null data.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendProposeFriendScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SendProposeFriendScene(int gameId, long proposerRoleId,
			long respondentRoleId, int apiVersion) {
		params.put("gameId", gameId);
		params.put("proposerRoleId", proposerRoleId);
		params.put("respondentRoleId", respondentRoleId);
		params.put("apiVersion", apiVersion);
	}

	@Override
	public String getSceneCmd() {
		return "/game/sendproposefriend";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		if (errCode == 0 && errSubCode == 0) {
			EventCenter.getInstance().sendEventWithData(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
		}  
		// Returns 0 whether or not the request succeeded, so callers cannot tell the two apart
		// from this value.
		return 0;
	}

}
