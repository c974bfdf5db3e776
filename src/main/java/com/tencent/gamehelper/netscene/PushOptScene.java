/*
 * Sends the platform account's user id and token with one op value to /user/optpush. Nothing is
 * done with the reply here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushOptScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public PushOptScene(String op) {
        // A platform account is required, because null info throws NullPointerException on the
        // next line.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        // The op argument is sent under the key gameId.
        params.put("gameId", op);
    }

    @Override
    public String getSceneCmd() {
        return "/user/optpush";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
