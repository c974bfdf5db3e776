/*
 * Network request that carries a batch of behaviors, a user id and a game id to the sync endpoint.
 * BehaviorReportManager builds one per batch and later reads getBehaviors to decide which cached
 * rows to delete.
 */
package com.tencent.gamehelper.statistics.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportScene extends DeprecatedNetScene {

    private List<Behavior> behaviors;
    private String userId;
    private long gameId;

    public List<Behavior> getBehaviors() {
        return behaviors;
    }

    public ReportScene(List<Behavior> behaviors, String userId, long gameId) {
        this.behaviors = behaviors;
        this.userId = userId;
        this.gameId = gameId;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/syncusereventdata";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Without a list there are no parameters, and null is returned.
        if (behaviors == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("gameId", gameId);
        JSONArray array = new JSONArray();
        for (int i = 0; i < behaviors.size(); i++) {
            // Only @Expose fields are written, so _id, actionTime and the date format fields are
            // left out.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String report = gson.toJson(behaviors.get(i));
            // Each element is a JSON string holding one behavior, and the array itself is then
            // turned into text, so events is doubly encoded: one behavior gives a one-element
            // array whose element is that behavior's JSON text.
            array.put(report);
            TLog.d("ReprotScene", "behaviors:" + report);
        }
        params.put("events", array.toString());
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseJson) {
        // Returns 0 without reading the response; results reach BehaviorReportManager through the
        // callback it sets on each scene.
        return 0;
    }
}
