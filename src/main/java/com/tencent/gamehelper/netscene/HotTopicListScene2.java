/*
 * Requests hot topics under a tag. fromIds is passed through as given, and onNetEnd returns 0
 * without reading the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HotTopicListScene2 extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public HotTopicListScene2(int gameId, long userId, long tagId, String fromIds) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("tagId", tagId);
        // fromIds is sent exactly as the caller supplies it; this class does no parsing or
        // joining.
        params.put("fromIds", fromIds);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/hottopiclist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int resultType, int code, String msg, JSONObject json) {
        return 0;
    }
}
