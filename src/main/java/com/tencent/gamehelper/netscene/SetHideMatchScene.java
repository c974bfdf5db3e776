/*
 * Sends a role's hide-match setting for a game, plus an isAll value, to "/game/sethidematch". The
 * reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetHideMatchScene extends DeprecatedNetScene {

	private HashMap<String,Object> params = new HashMap<String,Object>();
	
	public SetHideMatchScene(long roleId, int gameId, int isHide, int isAll) {
		
		params.put("roleId", roleId);
		params.put("gameId", gameId);
		params.put("isHide", isHide);
		// isHide and isAll are sent as the ints given, with no checks here.
		params.put("isAll", isAll);
	}
	@Override
	public String getSceneCmd() {
		return "/game/sethidematch";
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
