/*
 * Builds a request for the "/game/getcfweaponseriseinfoid" command. The constructor puts the game
 * id, user id, target id and the comment type's integer code into a parameter map, and the base
 * scene reads that map back through getRequestParams. The reply handler ignores the response and
 * always returns 0.
 */
package com.tencent.qt.sns.mobile.comment;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeaponSeriseInfoScene extends DeprecatedNetScene {
    private static String TAG = WeaponSeriseInfoScene.class.getSimpleName();
    protected Map<String, Object> params = new HashMap<>();

    public WeaponSeriseInfoScene(long userId, int gameId, CommentType type, String id) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("id", id);
        params.put("type", type.getValue());
        TLog.d(TAG, "params:" + params.toString());
    }

    @Override
    public String getSceneCmd() {
        return "/game/getcfweaponseriseinfoid";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }


    @Override
    protected int onNetEnd(int result, int returnCode, String message, JSONObject jsonObject) {
        return 0;
    }
}
