/*
 * Requests the list of likes on a moment with apiVersion fixed at 1; onNetEnd does no processing.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LikeListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position: 1st → userId, 2nd → momentId, 3rd → fromId, 4th →
     * fromTime.
     */
    public LikeListScene(long type, long userId, long commentId, long roleId) {
        params.put("userId", type);
        params.put("momentId", userId);
        params.put("fromId", commentId);
        params.put("fromTime", roleId);
        params.put("apiVersion", 1);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/likelist";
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
