/*
 * Tells "/game/leaveseat" that a role is leaving a seat in a group of a game. All four ids come
 * straight from the caller rather than the account manager, and the reply is ignored with result
 * 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 离开座位
 */
public class LeaveSeatScene extends DeprecatedNetScene {
	
    private Map<String, Object> params = new HashMap<String, Object>();
    
    public LeaveSeatScene(int gameId, long groupId, long roleId, long seatId)
    {
        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("roleId",roleId);
        params.put("seatId", seatId);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/leaveseat";
    }
    
    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
    {
        return 0;
    }
}
