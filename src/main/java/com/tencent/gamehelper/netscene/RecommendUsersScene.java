/*
 * Requests "/moment/usersbyrecoid" for the users tied to one recommendation id in a game, passing
 * lastIndex through unchanged; the values are set once in the constructor and the reply is not
 * handled.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendUsersScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public RecommendUsersScene(int gameId, int recoId, int lastIndex) {
        params.put("gameId", gameId);
        params.put("recoId", recoId);
        params.put("lastIndex", lastIndex);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/usersbyrecoid";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
