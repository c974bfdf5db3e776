/*
 * Asks "/near/getusertotal" for the nearby user total at the given position, using the platform
 * user id read at construction. onNetEnd returns 0 without parsing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserTotalScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    public UserTotalScene(double la, double lo) {
        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        params.put("userId", userId);
        params.put("latitude", la);
        params.put("longitude", lo);
    }

    @Override
    public String getSceneCmd() {
        return "/near/getusertotal";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    /**
     * The first parameter here is named errCode and the second code; neither is read, so the order
     * has no effect.
     */
    @Override
    protected int onNetEnd(int errCode, int code, String errmsg, JSONObject data) {
        return 0;
    }
}
