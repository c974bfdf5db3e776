/*
 * Requests play URLs for a group's replay videos, passing a last-video marker and a next time for
 * paging. The one-argument constructor sends 0 for both.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//获取游戏回播视频播放地址
public class VideoPlayUrlScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public VideoPlayUrlScene(long groupId , long lastVideo , long nextTime) {
        params.put("groupId" , groupId);
        params.put("lastVideo" , lastVideo);
        params.put("nextTime" , nextTime);
    }

    public VideoPlayUrlScene(long groupId) {
        // Delegates with lastVideo and nextTime set to 0, so only the group id varies.
        this(groupId , 0 , 0);
    }

    public String getSceneCmd() {
        return "/game/getvideoplayurl";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
