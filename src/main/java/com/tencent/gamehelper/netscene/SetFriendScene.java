/*
 * Sends a request to set the shield and mute options for one friend user id and ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置好友：屏蔽，免打扰
 */
public class SetFriendScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    /**
     * shield and mute are sent as the given ints with no range check, so the caller chooses their
     * values.
     */
    public SetFriendScene(String friendUserId, int shield, int mute) {
        params = new HashMap<String, Object>();
        params.put("friendUserId", friendUserId);
        params.put("shield", shield);
        params.put("mute", mute);
    }

    @Override
    public String getSceneCmd() {
        return "/user/setfriend";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // Returns 0 without reading the response.
        return 0;
    }
}
