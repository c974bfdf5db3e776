/*
 * Requests a page of image moments; onNetEnd returns 0 without reading the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageMomentListScene extends DeprecatedNetScene {
    protected Map<String, Object> params = new HashMap<>();

    /**
     * Arguments go to keys by position, so the parameter names don't match: 2nd → friendUserId,
     * 3rd → fromId, 4th → fromTime, 5th → num, 6th → scene.
     */
    public ImageMomentListScene(int gameId, long friendRoleId, long friendUserId, long num, int scene, int subScene){
        params.put("gameId", gameId);
        params.put("friendUserId", friendRoleId);
        params.put("fromId", friendUserId);
        params.put("fromTime", num);
        params.put("num", scene);
        params.put("scene", subScene);

    }

    @Override
    public String getSceneCmd() {
        return "/moment/imagemomentlist";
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
