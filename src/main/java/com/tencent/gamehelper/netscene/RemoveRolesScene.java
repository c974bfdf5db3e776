/*
 * Sends a game id to the removed-roles command. The parameter map is filled once in the
 * constructor, and the response is ignored because onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoveRolesScene extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();

    public RemoveRolesScene(int gameId)
    {
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/removedroles";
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
