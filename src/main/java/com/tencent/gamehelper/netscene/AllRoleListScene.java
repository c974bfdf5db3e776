/*
 * Requests all roles for a given friend user from /game/allrolelist, sending only friendUserId;
 * the reply is not read here and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AllRoleListScene extends DeprecatedNetScene {

    public AllRoleListScene(String friendUserId) {
        params.put("friendUserId", friendUserId);

    }

    @Override
    public String getSceneCmd() {
        return "/game/allrolelist";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    /**
     * Field initializers run before the constructor body, so this map already exists when the
     * constructor fills it.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
