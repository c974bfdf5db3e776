/*
 * Asks the server for information about a video link; onNetEnd leaves the response unprocessed.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetVideoInfoScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public GetVideoInfoScene(int momentId, String link) {
        // The first argument is sent under "type".
        params.put("type", momentId);
        params.put("url", link);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/getvideoinfo";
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
