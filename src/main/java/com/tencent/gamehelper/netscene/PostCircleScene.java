/*
 * Posts a circle request for a game, filling gameId and key from the game id and userId from the
 * group id, and reads momentId from the reply without keeping it.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.common.util.JsonUtil;

public class PostCircleScene extends DeprecatedNetScene {

    private HashMap<String, Object> params;

    public PostCircleScene(int gameId, long groupId){
        params = new HashMap<String, Object>();
        params.put("gameId",gameId);
        params.put("key",gameId);
        params.put("userId",groupId);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/postcircles";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        if (returnCode == 0 && businessCode == 0) {
            try {
                // getJSONObject throws when "data" is missing or not an object; that JSONException
                // is caught and printed.
                JSONObject dataJs = dataJson.getJSONObject("data");
                JsonUtil.getLong(dataJs, "momentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
