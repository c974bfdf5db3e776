/*
 * Builds a paged query for a friend's visits or befriends, with the server command chosen by a
 * scene type fixed at construction. The parameter map is filled once and returned unchanged, and
 * the reply is not processed here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//最近来访接口
public class BeVisitScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();
    private int sceneType;

    public BeVisitScene(int lastIndex, long friendUserId, int gameId, int sceneType, long cleId) {
        params.put("lastIndex", lastIndex);
        params.put("friendUserId", friendUserId);
        params.put("gameId", gameId);
        // cleId is sent only when positive, so 0 or a negative value leaves the key out of the
        // request.
        if(cleId>0)
        {
            params.put("cleId", cleId);
        }
        this.sceneType = sceneType;
    }

    public String getSceneCmd() {
        // Type 1 maps to the visits command, 0 to befriends and 2 to the circle visit command; any
        // other value yields an empty command string.
        if (sceneType == 1) {
            return "/user/getbevisits";
        } else if (sceneType == 0) {
            return "/user/getbefriends";
        } else if (sceneType == 2) {
            return "/circle/bevisit";
        }
        return "";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData) {
        return 0;
    }
}
