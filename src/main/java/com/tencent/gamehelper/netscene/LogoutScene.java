/*
 * Sends a logout for the platform account read when the scene is built. Its userId and token go in
 * the request params, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * tgt登出接口
 */
public class LogoutScene extends DeprecatedNetScene {
	private Map<String, Object> params = new HashMap<>();

    public LogoutScene()
	{
        AccountMgr.PlatformAccountInfo platformInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformInfo.userId);
        params.put("token", platformInfo.token);
    }

    /** The account taken above, not the common one read at send time, after the logout cleared it. */
    @Override
    protected Map<String, Object> buildCommonParams() {
        Map<String, Object> result = super.buildCommonParams();
        // removeAll on the key set view removes the entries from the map itself, so every common
        // key that params also holds is dropped. For example, common keys userId, token and x
        // leave only x.
        result.keySet().removeAll(params.keySet());
        return result;
    }

    @Override
    public String getSceneCmd() {
        return "/user/logout";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        return 0;
    }
}
