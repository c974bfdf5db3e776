/*
 * Requests nearby users from "/near/getuserlist" with two coordinate pairs and optional filter and
 * region JSON, all fixed in the constructor. The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    public UserListScene(String userId, double la, double lo, double cla, double clo, JSONObject filter, JSONArray region) {
        params.put("userId", userId);
        // la and lo are sent as latitude and longitude, and cla and clo as cLatitude and
        // cLongitude.
        params.put("latitude", la);
        params.put("longitude", lo);
        params.put("cLatitude", cla);
        params.put("cLongitude", clo);
        // JSON inputs are sent in string form, and a null argument leaves its key out rather than
        // sending null.
        if (filter != null) {
            params.put("filter", filter.toString());
        }
        if (region != null) {
            params.put("region", region.toString());
        }
    }

    @Override
    public String getSceneCmd() {
        return "/near/getuserlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errorCode, int responseErrorCode, String responseErrorMsg, JSONObject responseData) {
        // Returns 0 regardless of the codes.
        return 0;
    }
}
