/*
 * Requests a seat in a group for a role. It sends the game, group, seat and role ids plus the
 * invite flag and camp exactly as given. The reply is not handled here, and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeatScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public SeatScene(int gameId , long groupId, long seatId, long roleId, int isInvite, int camp) {
        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("seatId" , seatId);
        params.put("roleId", roleId);
        params.put("isInvite", isInvite);
        params.put("camp" , camp);
    }

    public String getSceneCmd() {
        return "/game/getseat";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
