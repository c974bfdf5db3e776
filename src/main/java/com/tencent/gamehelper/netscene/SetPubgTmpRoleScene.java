/*
 * Sends the user id and role id and keeps both in fields for the reply handler, which may clear
 * the user's locally bound role.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.RoleBindingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置吃鸡临时角色
 */

public class SetPubgTmpRoleScene extends DeprecatedNetScene {
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * The constructor always overwrites this default. A role id of 0 is the one case that makes
     * onNetEnd clear the binding.
     */
    private long roleId = 0L;
    private String userId;

    public SetPubgTmpRoleScene(String userId, long roleId) {
        requestParams.put("userId", userId);
        requestParams.put("roleId", roleId);
        this.userId = userId;
        this.roleId = roleId;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jsonObject) {
        // Only a successful reply with a body, for a request whose roleId was 0, clears the bound
        // role by saving it with every other argument null. A nonzero roleId changes nothing
        // locally.
        if (type == 0 && errCode == 0 && jsonObject != null && roleId == 0) {
            RoleBindingService.saveBoundRole(userId, null, null, null, null);
        }
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/steam/setpubgtmprole";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }
}
