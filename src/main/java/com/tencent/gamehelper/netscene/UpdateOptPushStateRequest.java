/*
 * Turns optional push on or off for one game for the current account, sending the account's user
 * id and token; the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateOptPushStateRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();


    /**
     * gameId is taken as a string and sent unchanged; the account info is dereferenced, so a
     * platform account must exist.
     */
    public UpdateOptPushStateRequest(String gameId, boolean optPush) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("token", accountInfo.token);
        params.put("gameId", gameId);
        // The boolean is sent as the text "on" or "off".
        if (optPush) {
            params.put("optPush", "on");
        } else {
            params.put("optPush", "off");
        }
    }

    @Override
    public String getSceneCmd() {
        return "/user/updateoptpushstate";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
