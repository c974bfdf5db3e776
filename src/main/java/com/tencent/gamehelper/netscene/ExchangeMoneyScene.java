/*
 * Sends gameId, roleId and a confirm flag to /game/exchangemoney.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 兑换游戏币
 */
public class ExchangeMoneyScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public ExchangeMoneyScene(int gameId, long roleId, int confirm) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("confirm", confirm);
    }

    @Override
    public String getSceneCmd() {
        return "/game/exchangemoney";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        // Returns the server result instead of 0, though afterRequestFinish discards netEnd's
        // return value.
        return result;
    }
}
