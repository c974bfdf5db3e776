/*
 * Asks the server to retry an exchange order for a given game role, sending game id, role id and
 * order id.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Retry exchange
 */
public class RetryExchangeScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    public RetryExchangeScene(int gameId, long roleId, String orderId) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("orderId", orderId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/retryexchange";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        // The server error code is returned as is, so any non-zero value tells the caller the
        // retry failed; the sub-code and message are dropped.
        return errCode;
    }
}
