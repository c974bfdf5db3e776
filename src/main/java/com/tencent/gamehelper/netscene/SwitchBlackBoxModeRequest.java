/*
 * Asks the server to switch the black-box mode of a group to the given mode id; the reply is not
 * read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchBlackBoxModeRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SwitchBlackBoxModeRequest(long groupId, String modeId) {
        params.put("groupId", groupId);
        params.put("modeId", modeId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/switchblackboxmode";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
