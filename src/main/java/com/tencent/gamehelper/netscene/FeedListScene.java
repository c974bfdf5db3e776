/*
 * Requests a page of the moment feed. The apiVersion sent follows the stored MOMENT_UI_TYPE
 * preference. onNetEnd does no processing and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public FeedListScene(int scene, int gameId, long roleId, long fromTime, long fromId, JSONArray momentArrays, int num) {
        params.put("scene", scene);
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("fromTime", fromTime);
        params.put("fromId", fromId);
        // The moments JSONArray is put into the map as an object, not serialized to text first.
        params.put("moments", momentArrays);
        params.put("num", num);
        int uiType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        // apiVersion is 1 only when MOMENT_UI_TYPE is 1; any other stored value gives 0.
        params.put("apiVersion", uiType != 1 ? 0 : 1);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/feedlist";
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
