/*
 * Asks the server for a role's forbidden setting of a given type in one game, sending roleId, type
 * and gameId exactly as given. The reply is not processed here, and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetForbiddenSettingScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public GetForbiddenSettingScene(long roleId, int type, int gameId){
        params.put("roleId", roleId);
        params.put("type", type);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getforbiddensetting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        return 0;
    }
}
