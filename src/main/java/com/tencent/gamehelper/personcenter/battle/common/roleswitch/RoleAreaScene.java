/*
 * Network request to "/user/getrolearea" for the roles and areas of one user. onNetEnd here
 * ignores the reply, so the data reaches only the callback the caller sets on the scene.
 */
package com.tencent.gamehelper.personcenter.battle.common.roleswitch;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色所属区请求
 */
public class RoleAreaScene extends DeprecatedNetScene {

    private long userId;

    public RoleAreaScene(long userId) {
        this.userId = userId;
    }

    @Override
    public String getSceneCmd() {
        return "/user/getrolearea";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // For the signed-in user the current role id is sent; any other user id is sent as
        // queryUserId instead.
        if (userId == AccountMgr.getInstance().getMyselfUserId()) {
            params.put("roleId", AccountMgr.getInstance().getCurrentRoleId());
        } else {
            params.put("queryUserId", userId); // 他人主页请求
        }
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int subCode, String errMsg, JSONObject data) {
        return 0;
    }
}
