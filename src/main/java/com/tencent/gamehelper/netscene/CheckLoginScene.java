/*
 * Sends the account's userId and token to the login-check command. The reply is not read, and
 * onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckLoginScene extends DeprecatedNetScene {
	Map<String, Object> requestParams;
	public CheckLoginScene() {
		requestParams = new HashMap<String, Object>();
		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
		// Without platform account info, the request is sent with no parameters.
		if (null != info) {
			requestParams.put("userId", info.userId);
			requestParams.put("token", info.token);
		}
	}

	public String getSceneCmd() {
		return "/user/checklogin";
	}

	protected Map<String, Object> getRequestParams() {
		return requestParams;
	}

	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject data) {
		return 0;
	}

}
