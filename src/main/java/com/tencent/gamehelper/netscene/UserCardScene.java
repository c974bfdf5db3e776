/*
 * Requests another user's card for a game, keyed by the friend's user id. The two parameters are
 * set once at construction, and the reply is not processed here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCardScene extends DeprecatedNetScene {
    private HashMap<String, Object> params = new HashMap<String, Object>();

    public UserCardScene(long friendUserId, int gameId) {
        params.put("friendUserId", friendUserId);
        params.put("gameId", gameId);
    }

    public String getSceneCmd() {
        return "/near/getusercard";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData) {
        return 0;
    }

}
