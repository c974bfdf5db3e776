/*
 * Fetches one page of a game's info list of a given type from "/game/listinfov2" and reports
 * failures and timing to EventReporter. The start time is captured in the constructor, so the
 * duration spans construction to the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long startTime;
    private long type;
    private int statBase;

    public InfoListScene(int gameId, long type, int page, int pos1, int pos2, int statBase) {
        params.put("gameId", gameId);
        params.put("type", type);
        params.put("page", page);
        params.put("pos1", pos1);
        // pos2 is added only when it is positive; zero or a negative value leaves the key out.
        if (pos2 > 0) {
            params.put("pos2", pos2);
        }
        this.type = type;
        this.statBase = statBase;
        startTime = System.currentTimeMillis();
    }

    @Override
    public String getSceneCmd() {
        return "/game/listinfov2";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        // With statBase 500, a failure reports event 524, and every reply reports event 523 with
        // the type as its label.
        if (returnCode != 0 || errCode != 0) {
            EventReporter.reportOperationResult(statBase + 24, returnCode, errCode, errMsg, jsonObj);
        }
        EventReporter.reportDetailConsume(statBase + 23, "资讯列表拉取次数", getUrl(), "InformationFragment", type + "", (int) (System.currentTimeMillis() - startTime));
        return 0;
    }
}
