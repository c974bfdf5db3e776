/*
 * Sends a column id and type to /game/subinfocolumn for the currently selected game; nothing in
 * the reply is read.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubInfoColumnScene extends DeprecatedNetScene {

    public SubInfoColumnScene(long columnId, int type){
        params.put("columnId", columnId);
        params.put("type", type);
        // gameId falls back to 0 when no current game is set.
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", currentGame != null ? currentGame.f_gameId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/game/subinfocolumn";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    /**
     * Initialized before the constructor body runs, even though it appears later, so it is ready
     * when the constructor fills it.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
