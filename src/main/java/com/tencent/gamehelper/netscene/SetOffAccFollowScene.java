/*
 * Sends a follow value for an account id on behalf of a user to "/user/setoffaccfollow". The reply
 * is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetOffAccFollowScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<>();

	public SetOffAccFollowScene(String userId, int accId, int follow) {
		params.put("userId", userId);
		params.put("accountId", accId);
		// follow is sent as the int given.
		params.put("follow", follow);
	}

	@Override
	public String getSceneCmd() {
		return "/user/setoffaccfollow";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonObject) {
		return 0;
	}
}
