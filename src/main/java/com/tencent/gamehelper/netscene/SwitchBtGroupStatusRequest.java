/*
 * Asks the server to switch the game status of a group for a role in a game; the reply is not
 * read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchBtGroupStatusRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();


    public SwitchBtGroupStatusRequest(int gameId, long roleId, long groupRoleId, int gameStatus) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        // groupRoleId is sent as groupId and gameStatus as status.
        params.put("groupId", groupRoleId);
        params.put("status", gameStatus);
    }

    @Override
    public String getSceneCmd() {
        return "/game/switchbtgroupstatus";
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
