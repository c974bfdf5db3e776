/*
 * Builds the "/game/grabmoney" request from a role id, a game id and a money id fixed at
 * construction. The reply is ignored, because onNetEnd returns 0 without reading it.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GrabMoneyScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Wraps the primitive ids in boxed values so they fit the Object-valued params map.
     */
    public GrabMoneyScene(long roleId, int gameId, String moneyId) {
        params.put("roleId", Long.valueOf(roleId));
        params.put("gameId", Integer.valueOf(gameId));
        params.put("moneyId", moneyId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/grabmoney";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
        return 0;
    }
}
