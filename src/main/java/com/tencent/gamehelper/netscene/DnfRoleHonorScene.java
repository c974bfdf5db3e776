/*
 * Requests /play/dnfrolehonor for one role. Unlike the other role scenes, only the role id is
 * sent, with no user id. onNetEnd only returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DnfRoleHonorScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();


    public DnfRoleHonorScene(long roleId) {
        params.put("roleId", roleId);
    }

    @Override
    public String getSceneCmd() {
        return "/play/dnfrolehonor";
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
