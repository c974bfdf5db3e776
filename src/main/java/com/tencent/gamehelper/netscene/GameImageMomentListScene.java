/*
 * Requests a friend's image moments for a game; onNetEnd returns 0 without reading the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameImageMomentListScene extends DeprecatedNetScene {
    protected Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position: platId → gameId, 2nd → friendUserId, 3rd → fromId, 4th →
     * fromTime, the String → friendRoleId.
     */
    public GameImageMomentListScene(int platId, long gameId, long momentId, long roleId, int num, String userId){
        params.put("gameId", platId);
        params.put("friendUserId", gameId);
        params.put("fromId", momentId);
        params.put("fromTime", roleId);
        params.put("num", num);
        params.put("friendRoleId", userId);

    }

    @Override
    public String getSceneCmd() {
        return "/moment/gameimagemomentlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int i1, String s, JSONObject jsonObject) {
        return 0;
    }
}
