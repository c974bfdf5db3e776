/*
 * Sends a friend-setting request for one friend user id and ignores the reply; the parameter map
 * is built once in the constructor.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 好友设置
 */
public class FriendSettingScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public FriendSettingScene(String friendUserId) {
        params = new HashMap<String, Object>();
        params.put("friendUserId", friendUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/friendsetting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // Returns 0 without looking at the response.
        return 0;
    }
}
