/*
 * Sends a user's background image value for a game to "/moment/setbgpic". The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetBgPicScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SetBgPicScene(String userId, int gameId, String image) {
		params.put("userId", userId);
		params.put("gameId", gameId);
		// image is forwarded as given, without any checks here.
		params.put("image", image);
	}

	@Override
	public String getSceneCmd() {
		return "/moment/setbgpic";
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
