/*
 * Sends a keyword search with a page number to /game/searchinfo, scoped to the currently selected
 * game; the reply is not processed here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchInfoScene extends DeprecatedNetScene {

    public SearchInfoScene(String keyword, int page){
        params.put("keyword", keyword);
        params.put("page", page);
        // When no current game is selected, gameId is sent as 0 rather than left out.
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", currentGame != null ? currentGame.f_gameId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/game/searchinfo";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * params is already a map when the constructor fills it.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
