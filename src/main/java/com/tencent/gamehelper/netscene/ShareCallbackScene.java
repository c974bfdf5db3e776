/*
 * Reports a share action with the source, action, community id and item id given to the
 * constructor, and ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 转发回调接口
 */
public class ShareCallbackScene extends DeprecatedNetScene {

    private Map<String,Object> requestParams = new HashMap<>();

    public ShareCallbackScene(int source, String action, int communityId, String id) {
        requestParams.put("source", source);
        requestParams.put("action", action);
        // The community id is sent under the "gameId" key, not under its own parameter name.
        requestParams.put("gameId", communityId);
        requestParams.put("id", id);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject jsonObject) {
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/user/sharecallback";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return requestParams;
    }
}
