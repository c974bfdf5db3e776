/*
 * Asks the server to replace a teammate in a group seat, sending the game, group, role, seat and
 * replacement role ids. The response is ignored and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplaceTeammateScene extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();

    /**
     * All five ids are sent exactly as passed, with no range or zero checks.
     */
    public ReplaceTeammateScene(int gameId, long groupId, long roleId, long seatId, long replaceRoleId)
    {
        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("roleId", roleId);
        params.put("seatId", seatId);
        params.put("replaceRoleId", replaceRoleId);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/replaceteammate";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        return 0;
    }
}
