/*
 * Requests one page of topics under a label for a game, sending game, user, label and page along
 * with a page size.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//话题分标签浏览
public class TopicListByLabelScene extends DeprecatedNetScene {

    /**
     * Shared by every instance, so the page size sent by one scene is the same for all.
     */
    private static int pageSize = 10;   //每页条目数
    private Map<String , Object> params = new HashMap<String , Object>();

    public TopicListByLabelScene(int gameId, long userId, long labelId, long page, long pageSize) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("labelId", labelId);
        params.put("page", page);
        // The static field, not the constructor argument of the same name, supplies this value, so
        // 10 is sent.
        params.put("pageSize", TopicListByLabelScene.pageSize);
    }

    public String getSceneCmd() {
        return "/moment/getalltopiclistbylabel";
    }
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
