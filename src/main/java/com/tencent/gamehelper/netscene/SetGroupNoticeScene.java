/*
 * Sends notice text for a group, on behalf of a role in a game, to "/game/setgroupnotice". The
 * reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetGroupNoticeScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SetGroupNoticeScene(int gameId, long roleId, long groupId,
			String notice) {
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		// notice is forwarded unchanged, null included.
		params.put("notice", notice);
	}
	@Override
	public String getSceneCmd() {
		return "/game/setgroupnotice";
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
