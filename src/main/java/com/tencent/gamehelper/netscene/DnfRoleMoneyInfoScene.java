/*
 * Requests /play/dnfrolemoneyinfo for the given user and role. The parameters are built once in
 * the constructor, and onNetEnd only returns 0 without reading the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DnfRoleMoneyInfoScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public DnfRoleMoneyInfoScene(long userId, long roleId) {
        params.put("userId", userId);
        params.put("roleId", roleId);
    }


    @Override
    public String getSceneCmd() {
        return "/play/dnfrolemoneyinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return this.params;
    }

    @Override
    protected int onNetEnd(int errCode, int errorCode, String errMsg, JSONObject json) {
        return 0;
    }
}
