/*
 * Requests /play/getdnfhonpic for one user and role, also sending the signed-in account's token.
 * onNetEnd only returns 0 and does no work of its own.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DnfHonPicScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public DnfHonPicScene(long userId, long roleId) {
        params.put("userId", userId);
        params.put("roleId", roleId);
        // The token is read when the scene is built, so a token that changes later is not sent.
        params.put("token", AccountMgr.getInstance().getPlatformAccountInfo().token);
    }

    @Override
    public String getSceneCmd() {
        return "/play/getdnfhonpic";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return this.params;
    }

    @Override
    protected int onNetEnd(int errCode, int errorCode, String errMsg, JSONObject json) {
        return 0;
    }
}
