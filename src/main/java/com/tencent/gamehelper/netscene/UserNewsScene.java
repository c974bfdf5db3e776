/*
 * Requests one page of a user's news for a game, sending the game id, friend user id and page
 * number as given. onNetEnd does no work beyond returning 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//用户的动态
public class UserNewsScene extends DeprecatedNetScene {

    private HashMap<String, Object> params = new HashMap<String, Object>();
    public UserNewsScene(int gameId, long friendUserId, int page) {
        params.put("gameId", gameId);
        params.put("friendUserId", friendUserId);
        params.put("page", page);
    }

    public String getSceneCmd() {
        return "/game/getusernews";
    }
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
