/*
 * Sends a moment's cleId and shield value together with the current game id, and ignores the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShieldMomentScene extends DeprecatedNetScene {
    private Map<String,Object> requestParams = new HashMap<>();
    public ShieldMomentScene(long cleId,int shield) {
        requestParams.put("cleId",cleId);
        requestParams.put("shield",shield);
        // The game id is the one current when the scene is built, not when it is sent. Switching
        // games in between sends the old id.
        int gameId = AccountMgr.getInstance().getCurrentGameId();
        requestParams.put("gameId",gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/shieldmoment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jo) {
        return 0;
    }
}
