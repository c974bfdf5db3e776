/*
 * Asks /game/mainroles for main roles in one game for the users listed in userIds, sent along with
 * the current account's userId; the response is left to the caller.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainRolesScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    /**
     * userIds is passed through unchanged. The platform account is read without a null check, so
     * it must exist when this is built.
     */
    public MainRolesScene(int gameId, String userIds) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params = new HashMap<String, Object>();
        params.put("userId", account.userId);
        params.put("gameId", gameId);
        params.put("userIds", userIds);
    }

    @Override
    public String getSceneCmd() {
        return "/game/mainroles";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
        return 0;
    }
}
