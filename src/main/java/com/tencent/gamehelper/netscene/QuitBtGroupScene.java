/*
 * Sends a request to quit a team group, carrying game id, group id, role id and type exactly as
 * given, and ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 退出组队
 */
public class QuitBtGroupScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    /**
     * All four values go into the map unchecked, so zero or negative ids are sent as is.
     */
    public QuitBtGroupScene(int gameId, long groupId, long roleId, int type) {
        params = new HashMap<String, Object>();

        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("roleId", roleId);
        params.put("type", type);
    }

    @Override
    public String getSceneCmd() {
        return "/game/quitbtgroup";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // Returns 0 without looking at the response.
        return 0;
    }
}
