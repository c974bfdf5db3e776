/*
 * Reports a group member's ready state to "/game/prepare", with the group id and isPrepare value
 * fixed at construction. The reply is ignored, and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置是否准备好了
 */
public class PrepareScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public PrepareScene(long groupId, int isPrepare) {
        params.put("groupId", groupId);
        // isPrepare is an int passed through as given; no check limits it to particular values.
        params.put("isPrepare", isPrepare);
    }

    @Override
    public String getSceneCmd() {
        return "/game/prepare";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        return 0;
    }
}
