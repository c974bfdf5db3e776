/*
 * Sends the user, the role and a longitude/latitude pair to /user/getgeomap. The reply is left to
 * the callback.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeoMapScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public GeoMapScene(String userId, String token, long roleId, double longitude, double latitude) {
        params.put("userId", userId);
        // The token argument is sent under the key key.
        params.put("key", token);
        params.put("roleId", roleId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
    }

    @Override
    public String getSceneCmd() {
        return "/user/getgeomap";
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
