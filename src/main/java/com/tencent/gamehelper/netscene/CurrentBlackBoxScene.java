/*
 * Sends a request with no parameters to "/near/getcurrentblackbox" and ignores the reply,
 * returning 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CurrentBlackBoxScene extends DeprecatedNetScene {

    /**
     * Never written to, so getRequestParams always hands back an empty map.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Nothing is captured; the request carries no fields of its own.
     */
    public CurrentBlackBoxScene() {
    }

    @Override
    public String getSceneCmd() {
        return "/near/getcurrentblackbox";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errorCode, int responseErrorCode, String responseErrorMsg, JSONObject data) {
        return 0;
    }
}
