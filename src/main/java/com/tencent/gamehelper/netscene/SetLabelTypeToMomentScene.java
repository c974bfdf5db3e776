/*
 * Sends label ids for a moment to "/moment/setlabeltypetomoment" for a user and game. The reply is
 * ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetLabelTypeToMomentScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public SetLabelTypeToMomentScene(long userId, long gameId,
			long momentId,String labelIds) {
		params.put("userId", userId);
		params.put("momentId", momentId);
		params.put("gameId", gameId);
		// labelIds goes out as a single string exactly as passed. This class does not split or
		// check it.
		params.put("labelIds", labelIds);
	}

	@Override
	public String getSceneCmd() {
		return "/moment/setlabeltypetomoment";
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
