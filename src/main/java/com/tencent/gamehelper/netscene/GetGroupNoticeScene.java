/*
 * Requests a group's notice for a role within a game, passing gameId, roleId and groupId straight
 * into the map that getRequestParams returns. onNetEnd leaves the response untouched and returns
 * 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetGroupNoticeScene  extends DeprecatedNetScene{
    private Map<String, Object> params = new HashMap<>();
    public GetGroupNoticeScene(int gameId, long roleId, long groupId) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("groupId", groupId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getgroupnotice";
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
