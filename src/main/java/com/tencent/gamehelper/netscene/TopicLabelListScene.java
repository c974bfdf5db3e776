/*
 * Fetches all topic labels for a game using the user id and token given at construction. The
 * parameters are sent unchanged, and onNetEnd does nothing beyond returning 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//获取话题列表
public class TopicLabelListScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();
    public TopicLabelListScene(int gameId, long userId, String token) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("token", token);
    }

    public String getSceneCmd() {
        return "/moment/getalltopiclabellist";
    }
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData) {
        return 0;
    }
}
