/*
 * Pulls the latest feed for a user in one game and scene, sending all three values unchanged. The
 * response is not parsed here, and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拉取最新的Feed
 */
public class GetLastFeedScene extends DeprecatedNetScene{
    private HashMap<String, Object> params = new HashMap<>();
    public GetLastFeedScene(int gameId, long userId, int scene){
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("scene", scene);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/getlastfeed";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return 0;
    }
}
