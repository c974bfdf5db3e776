/*
 * Requests the list of forwards for a moment; onNetEnd returns 0 without reading the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForwardListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position: 1st → userId, 2nd → momentId, 3rd → fromId, 4th →
     * fromTime.
     */
    public ForwardListScene(long momentId, long roleId, long userId, long fromId) {
        params.put("userId", momentId);
        params.put("momentId", roleId);
        params.put("fromId", userId);
        params.put("fromTime", fromId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/forwardlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int i1, String s, JSONObject jsonObject) {
        return 0;
    }
}
