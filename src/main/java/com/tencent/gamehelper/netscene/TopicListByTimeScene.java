/*
 * Requests past topics for a game and tag from "/moment/topiclistbytime", paged by fromId and
 * fromTime. All values are set in the constructor, and the reply goes unparsed.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 历史话题
 */
public class TopicListByTimeScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public TopicListByTimeScene(int gameId, long userId, long tagId, long fromId, long fromTime) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("tagId", tagId);
        // Both cursor values come from the caller; this class keeps no paging state between
        // requests.
        params.put("fromId", fromId);
        params.put("fromTime", fromTime);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/topiclistbytime";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        // Returns 0 for all outcomes.
        return 0;
    }
}
