/*
 * Sends a topic string and game id to the topic-check command. onNetEnd returns 0 without reading
 * the reply, so any result has to be taken from the scene's callers.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckTopicScene extends DeprecatedNetScene {

	private Map<String, Object> requestParams;
	public CheckTopicScene(String topic, int gameId) {
		requestParams = new HashMap<String, Object>();
		requestParams.put("topic", topic);
		requestParams.put("gameId", gameId);
	}

	public String getSceneCmd() {
		return "/moment/checktopic";
	}

	protected Map<String, Object> getRequestParams() {
		return requestParams;
	}

	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject data) {
		return 0;
	}

}
