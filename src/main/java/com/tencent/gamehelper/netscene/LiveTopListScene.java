/*
 * Requests a page of the live ranking list of a given type for a user, group and game from
 * "/live/toplist"; the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播榜单列表
 */

public class LiveTopListScene extends DeprecatedNetScene {

	private HashMap<String, Object> params = new HashMap<>();

    public LiveTopListScene(long toUserId, int gameId , long groupId,int type, int page)
    {
    	params.put("userId", toUserId);
		params.put("groupId", groupId);
		params.put("type", type);
		// The map holds page plus one, so a caller's page 0 is requested as page 1.
		params.put("page", page+1);
		params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/live/toplist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        return 0;
    }
}
