/*
 * Builds a /game/checkdelivered request for one order and the current platform user. onNetEnd
 * ignores the reply, so results reach callers only through the callback.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckDeliveredScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public CheckDeliveredScene(String orderId) {
        params.put("orderId", orderId);

        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // When no platform account exists, userId is sent as an empty string and construction does
        // not fail.
        params.put("userId", platformAccountInfo != null ? platformAccountInfo.userId : "");
    }

    @Override
    public String getSceneCmd() {
        return "/game/checkdelivered";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
