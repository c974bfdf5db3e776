/*
 * Requests "/moment/circlesbyrecoid" for the circles tied to one recommendation id in a game; both
 * values are fixed at construction and onNetEnd leaves the reply untouched.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendCirclesScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public RecommendCirclesScene(int gameId, long recoId) {
        params.put("gameId", gameId);
        params.put("recoId", recoId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/circlesbyrecoid";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
