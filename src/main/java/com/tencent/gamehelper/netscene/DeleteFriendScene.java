/*
 * Sends a delete-friend request for a role in a game to "/game/senddelfriend". On success it sends
 * ON_SESSION_FOLDER_DATA_CHANGE with null data.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteFriendScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public DeleteFriendScene(int gameId, long roleId, long friendRoleId) {
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("friendRoleId", friendRoleId);
	}

	@Override
	public String getSceneCmd() {
		return "/game/senddelfriend";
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
		// Returns 0 on success and failure alike, so the error code is not passed back through the
		// return value.
		return 0;
	}
}
