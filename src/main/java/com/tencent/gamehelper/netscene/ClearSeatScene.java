/*
 * Sends "/game/clearseat" with the game, group, role and seat ids given to the constructor; all
 * four go into the request unchanged and the result is not examined.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClearSeatScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public ClearSeatScene(int gameId, long groupId, long roleId, long seatId) {
        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("roleId", roleId);
        params.put("seatId", seatId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/clearseat";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
