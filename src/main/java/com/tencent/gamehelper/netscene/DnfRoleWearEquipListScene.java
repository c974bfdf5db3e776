/*
 * Requests the equipment list worn by a role from /play/dnfrolewearequiplist. It sends the user
 * id, the role id and a fixed apiVersion; onNetEnd only returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DnfRoleWearEquipListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * @param userId 当前用户userid
     * @param roleId 当前要查询的角色roleid
     */
    public DnfRoleWearEquipListScene(long userId, long roleId) {
        params.put("userId", userId);
        params.put("roleId", roleId);
        // apiVersion is always 2 for this scene; callers cannot change it.
        params.put("apiVersion",2);
    }

    @Override
    public String getSceneCmd() {
        return "/play/dnfrolewearequiplist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errorCode, String errMsg, JSONObject json) {
        return 0;
    }
}
