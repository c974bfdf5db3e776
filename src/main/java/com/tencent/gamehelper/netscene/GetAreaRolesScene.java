/*
 * Builds a "/game/arearoles" request for one game area and server. It combines the current
 * platform user id and token with the caller's game id, the account (sent as "uin"), the area id
 * and the server id. The reply is not processed here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAreaRolesScene extends DeprecatedNetScene {


    private Map<String, Object> params;

    public GetAreaRolesScene(int gameId, String account, int areaId, int serverId) {
        params = new HashMap<>();

        // Credentials are captured when the scene is constructed, not when it is sent, so a later
        // account switch does not change them.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", gameId);
        params.put("uin", account);
        params.put("areaId", areaId);
        params.put("serverId", serverId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/arearoles";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        return 0;
    }
}
