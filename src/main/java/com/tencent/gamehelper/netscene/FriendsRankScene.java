/*
 * Builds a /steam/getfriendsrank request. Ranking filters can be added after construction, and the
 * map stays open to callers until the request is sent.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FriendsRankScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public FriendsRankScene(String userId, String roleId, String platId, int type) {
        params.put("roleId", roleId);
        params.put("client_type", type);
        params.put("userId", userId);
        // The platId argument is sent under the key token.
        params.put("token", platId);
    }

    /**
     * Must be called before the scene is sent, since the request reads this same map. Calling it
     * again overwrites the three keys.
     */
    public void setRankingFilter(int zoneId, int matchType, int rankingType) {
        params.put("zone_id", zoneId);
        params.put("match_type", matchType);
        params.put("ranking_type", rankingType);
    }

    /**
     * Returns the live map, so changes made through it reach the request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String getSceneCmd() {
        return "/steam/getfriendsrank";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
