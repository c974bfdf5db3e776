/*
 * Sends the current user's channel ids for a game to "/game/setchannels" as one comma-separated
 * string. The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetChannelsScene extends DeprecatedNetScene {

	private HashMap<String, Object> params = new HashMap<>();

	public SetChannelsScene(int gameId, List<Long> channelIdList) {
		params.put("gameId", gameId);
		params.put("userId", CommonUtils.getCurrentUserId());
		// Example: [3, 8, 12] becomes "3,8,12", with no trailing comma. A null or empty list sends
		// "".
		String channelIds = "";
		if (channelIdList != null && channelIdList.size() > 0) {
			for (int i = 0; i < channelIdList.size(); i++) {
				channelIds += String.valueOf(channelIdList.get(i));
				if (i < channelIdList.size() - 1) {
					channelIds += ",";
				}
			}
		}
		params.put("channelIds", channelIds);
	}

	@Override
	public String getSceneCmd() {
		return "/game/setchannels";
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
