/*
 * Builds a request for "/user/adjustavatar" carrying a user id and an avatar value. The parameter
 * map is filled once in the constructor and returned unchanged, and the response is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustAvatarScene extends DeprecatedNetScene {


    private Map<String, Object> params;

    public AdjustAvatarScene(String userId, String avatar) {
        params = new HashMap<>();

        params.put("userId", userId);
        params.put("avatars", avatar);
    }

    @Override
    public String getSceneCmd() {
        return "/user/adjustavatar";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject param) {
        // Returns 0 whatever cmdId and subCmdId report, so no result is stored.
        return 0;
    }
}
