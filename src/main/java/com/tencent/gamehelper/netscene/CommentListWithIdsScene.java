/*
 * Calls the same commentlist command as CommentListScene, adding fromIds, nextParam and apiVersion
 * 1. onNetEnd does no processing and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentListWithIdsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position, so the parameter names don't match: 2nd → userId, 3rd →
     * momentId, 4th → fromId, 5th → fromTime.
     */
    public CommentListWithIdsScene(int gameId, long momentId, long commentId, long time, long fromId, String fromIds, String nextParam) {
        params.put("gameId", gameId);
        params.put("userId", momentId);
        params.put("momentId", commentId);
        params.put("fromId", time);
        params.put("fromTime", fromId);
        params.put("fromIds", fromIds);
        params.put("nextParam", nextParam);
        // apiVersion is fixed at 1 here, while FeedListScene and MomentDetailScene read it from a
        // stored preference.
        params.put("apiVersion", 1);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/commentlist";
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
