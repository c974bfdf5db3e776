/*
 * Queries role money for one game id. Unlike the other handlers in this package shown here,
 * onNetEnd passes the response code through as its result instead of 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoleMoneyScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public RoleMoneyScene(int gameId) {
        params.put("gameId", gameId);
    }

    public String getSceneCmd() {
        return "/game/getrolemoney";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return respCode;
    }
}
