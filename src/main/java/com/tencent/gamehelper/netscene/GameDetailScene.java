/*
 * Fetches one info item's detail from "/game/detailinfov2" and reports the outcome to
 * EventReporter. The start time is taken in the constructor, so the reported duration runs from
 * construction to the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameDetailScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long startTime;
    private long infoId;
    private int statBase;

    public GameDetailScene(long infoId, int gameId, int pos, int statBase) {
        params.put("iInfoId", infoId);
        params.put("gameId", gameId);
        params.put("pos", pos);
        params.put("apiVersion", 1);
        this.statBase = statBase;
        this.infoId = infoId;

        startTime = System.currentTimeMillis();
    }

    /**
     * Keys from the map are merged after the constructor's keys, so they can overwrite iInfoId and
     * the others; a null map is ignored.
     */
    public void addParams(Map<String, Object> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/detailinfov2";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        // With statBase 1000, a failure reports event 1026, and every reply, failed or not,
        // reports event 1025 with the elapsed milliseconds.
        if (returnCode != 0 || errCode != 0) {
            EventReporter.reportOperationResult(statBase + 26, returnCode, errCode, errMsg, jsonObj);
        }
        EventReporter.reportDetailConsume(statBase + 25, "资讯详情信息拉取次数", getUrl(), "InformationDetailActivity", infoId + "", (int) (System.currentTimeMillis() - startTime));
        return 0;
    }
}
