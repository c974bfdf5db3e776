/*
 * Requests "/user/delavatar" with a user id and one avatar under the key "avatar". The parameters
 * are fixed at construction and returned as they are, and the reply is discarded with a result of
 * 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteAvatarScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    public DeleteAvatarScene(String userId, String avatar) {
        params = new HashMap<>();

        params.put("userId", userId);
        params.put("avatar", avatar);
    }

    @Override
    public String getSceneCmd() {
        return "/user/delavatar";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject param) {
        return 0;
    }
}
