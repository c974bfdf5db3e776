/*
 * Requests a video upload signature from "/moment/videouploadsign" for a user and token fixed at
 * construction. The reply is not handled here, and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取视频上传签名
 */
public class VideoUploadSignScene extends DeprecatedNetScene {
    private HashMap<String, Object> params = new HashMap<>();

    public VideoUploadSignScene(long userId, String token) {
        params.put("userId", userId);
        // The token is placed in params like any other field and sent with every request this
        // instance makes.
        params.put("token", token);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/videouploadsign";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errorMsg, JSONObject json) {
        return 0;
    }
}
