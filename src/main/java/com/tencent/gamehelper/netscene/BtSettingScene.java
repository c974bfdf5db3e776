/*
 * Fetches the setting behind the "/near/btsetting" command for the current game. The game id is
 * captured once in the constructor, and the response is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BtSettingScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public BtSettingScene() {
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        // With no current game, the request still goes out with gameId 0 instead of failing.
        params.put("gameId", currentGame != null ? currentGame.f_gameId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/near/btsetting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errorCode, int responseErrorCode, String responseErrorMsg, JSONObject data) {
        // Returns 0 whatever the codes are; no response data is stored.
        return 0;
    }
}
