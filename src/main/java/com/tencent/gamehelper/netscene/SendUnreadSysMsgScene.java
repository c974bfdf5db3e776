/*
 * Sends a role id to "/game/sendunreadsysmsgs". Only failure is acted on, by showing errMsg in a
 * toast.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendUnreadSysMsgScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();
	
	public SendUnreadSysMsgScene(long roleId) {
		params.put("roleId", roleId);
	}
	@Override
	public String getSceneCmd() {
		return "/game/sendunreadsysmsgs";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		if (errCode != 0 || errSubCode != 0) {
			// String concatenation turns a null errMsg into the text "null".
			TGTToast.showToast(""+errMsg);
		}
		return 0;
	}

	
}
