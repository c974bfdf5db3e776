/*
 * Reports video plays for moments to "/moment/updatevideoviews". The ids arrive as one
 * preformatted string, and the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新视频播放量
 */
public class UpdateVideoViewsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UpdateVideoViewsScene(String momentIds) {
        // Passed as given; this class neither splits nor validates the id string.
        params.put("momentIds", momentIds);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/updatevideoviews";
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
