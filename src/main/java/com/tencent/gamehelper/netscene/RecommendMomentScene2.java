/*
 * Sends a recommend or un-recommend flag for a moment to "/moment/recommendmoment" and ignores the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendMomentScene2 extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();

	public RecommendMomentScene2(long userId, long gameId, long momentId, boolean isRecommend) {
		params.put("userId", userId);
		params.put("momentId", momentId);
		params.put("gameId", gameId);
		// The boolean goes out as an int: 1 for true, 0 for false.
		params.put("isRecommend", isRecommend?1:0);
	}

	@Override
	public String getSceneCmd() {
		return "/moment/recommendmoment";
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
