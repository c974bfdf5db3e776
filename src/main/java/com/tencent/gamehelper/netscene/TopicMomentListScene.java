/*
 * Requests the moments of one topic from "/moment/topicmomentlist" with paging cursors and a sort
 * type. It also sends an apiVersion chosen from the stored MOMENT_UI_TYPE preference. The reply is
 * not handled here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 话题列表
 */
public class TopicMomentListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * @param gameId    游戏id
     * @param userId    用户id
     * @param topicId   话题id
     */
    public TopicMomentListScene(int gameId, long userId, long topicId, long fromId, long fromTime, String fromIds, int sortType) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("topicId", topicId);
        params.put("fromId", fromId);
        params.put("fromIds", fromIds);
        params.put("fromTime", fromTime);
        // Read once at construction, so a preference change applies only to scenes built
        // afterwards.
        int momentUiType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        // Only the value 1 maps to apiVersion 1; any other stored value sends 0.
        if (momentUiType == 1) {
            params.put("apiVersion", 1);
        } else {
            params.put("apiVersion", 0);
        }
        // sortType is passed through without checking.
        params.put("sortType", sortType);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/topicmomentlist";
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
