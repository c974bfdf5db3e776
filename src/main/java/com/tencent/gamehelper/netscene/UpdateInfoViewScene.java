/*
 * Reports an info item by id to /game/updateinfoview, tagged with the current game; the reply is
 * ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateInfoViewScene extends DeprecatedNetScene {

    public UpdateInfoViewScene(long infoId){
        // The id is sent under the key iInfoId.
        params.put("iInfoId", infoId);
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        // gameId falls back to 0 when no game is selected.
        params.put("gameId", currentGame != null ? currentGame.f_gameId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/game/updateinfoview";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
