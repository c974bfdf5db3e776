/*
 * Requests one page of a moment's comments and leaves the response unprocessed in onNetEnd, which
 * returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position: 2nd → userId, 3rd → momentId, 4th → fromId, 5th →
     * fromTime. gameId and num keep their names.
     */
    public CommentListScene(int gameId, long momentId, long commentId, long time, long fromId, int num) {
        params.put("gameId", gameId);
        params.put("userId", momentId);
        params.put("momentId", commentId);
        params.put("fromId", time);
        params.put("fromTime", fromId);
        params.put("num", num);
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
