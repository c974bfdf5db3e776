/*
 * Requests more replies under one comment from "/moment/subcommentlist", passing the paging values
 * fromIds, fromTime and nextParam unchanged. onNetEnd does no work and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更多评论
 */
public class SubCommentListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SubCommentListScene(long commentId, String fromIds, long fromTime, String nextParam) {
        params.put("commentId", commentId);
        // The string values may be null, since HashMap accepts null values; how they are encoded
        // is decided by DeprecatedNetScene.
        params.put("fromIds", fromIds);
        params.put("fromTime", fromTime);
        params.put("nextParam", nextParam);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/subcommentlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        return 0;
    }
}
