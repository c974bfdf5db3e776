/*
 * Sends a request to "/game/setgrouphost" on behalf of roleId, setting another role's host type in
 * a group. The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetGroupHostScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SetGroupHostScene(long roleId, long groupId, long setRoleId,
			int hostType) {
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		params.put("setRoleId", setRoleId);
		// hostType is sent as given, and onNetEnd returns 0 for any result.
		params.put("hostType", hostType);
	}

	@Override
	public String getSceneCmd() {
		return "/game/setgrouphost";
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
