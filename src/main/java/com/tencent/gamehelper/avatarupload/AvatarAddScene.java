package com.tencent.gamehelper.avatarupload;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds an uploaded picture as an avatar: "/user/addavatar" for the user (key "userId") or
 * "/game/addroleavatar" for a role (key "roleId"), the URL under "avatar".
 */
class AvatarAddScene extends DeprecatedNetScene {

    private final String cmd;
    private final Map<String, Object> params = new HashMap<>();

    AvatarAddScene(String cmd, String ownerKey, String ownerId, String avatarUrl) {
        this.cmd = cmd;
        params.put(ownerKey, ownerId);
        params.put("avatar", avatarUrl);
        setCmd(cmd);
    }

    @Override
    public String getSceneCmd() {
        return cmd;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response) {
        return 0;
    }
}
