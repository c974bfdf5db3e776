/*
 * Sends "/circle/setting" for one circle together with the current game id from the account
 * manager; the map is filled once in the constructor and the reply is not handled here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleSettingScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public CircleSettingScene(long cleId) {
        params.put("cleId", cleId);
        params.put("gameId",AccountMgr.getInstance().getCurrentGameId());
    }

    @Override
    public String getSceneCmd() {
        return "/circle/setting";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
