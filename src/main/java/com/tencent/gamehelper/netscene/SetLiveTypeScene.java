/*
 * Sets a group's live type for a user via "/live/setlivetype". The caller supplies the user id as
 * a string instead of it being read from the current account, and onNetEnd ignores the reply and
 * returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetLiveTypeScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

    public SetLiveTypeScene(String userId, long groupId , int liveType) {
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("liveType", liveType);
    }

    @Override
    public String getSceneCmd() {
        return "/live/setlivetype";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        return 0;
    }
}
