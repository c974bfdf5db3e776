/*
 * Requests a global ranking list for a role. Credentials and client type are set at construction,
 * and zone, match and ranking filters can be added later with setFilter. The same map backs both
 * getParams and the request.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//全局排行榜
public class GlobalRankScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public GlobalRankScene(String userId, String roleId, String token, int clientType) {
        params.put("roleId", roleId);
        params.put("client_type", clientType);
        params.put("userId", userId);
        params.put("token", token);
    }

    /**
     * Takes effect only if called before the request is built; calling it again overwrites the
     * three filter keys.
     */
    public void setFilter(int zone_id, int match_type, int ranking_type) {
        params.put("zone_id", zone_id);
        params.put("match_type", match_type);
        params.put("ranking_type", ranking_type);
    }

    /**
     * Returns the live map, so changes made through it also alter the request.
     */
    public Map<String , Object> getParams() {
        return params;
    }

    public String getSceneCmd() {
        return "/steam/getglobalrank";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
