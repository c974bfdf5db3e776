/*
 * Sends a request to quit the blackbox of one group id and returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 退出 blackbox
 */
public class QuitBlackBoxScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public QuitBlackBoxScene(long groupId) {
        params = new HashMap<String, Object>();

        // The group id is the only field sent.
        params.put("groupId",groupId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/quitblackbox";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // The reply is not parsed here.
        return 0;
    }
}
