/*
 * Sends a throw-egg request for a role in a given match, built from the constructor's role,
 * server, sequence and mode values. The target role's id goes in throwEggRoleId, and the current
 * user id and current game id are added. The game id is omitted when no current game is set. Only
 * failures produce a toast of the server's message, and onNetEnd returns 0 either way.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThrowEggScene extends DeprecatedNetScene {
    /**
     * Filled once in the constructor; getRequestParams returns this same map on every call.
     */
    private Map<String, Object> params = new HashMap<>();

    public ThrowEggScene(long roleId, int gameSvrId, int relaySvrId, int gameSeq, long throwEggRoleId, int pvpType){
        params.put("userId",  AccountMgr.getInstance().getPlatformAccountInfo().userId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            params.put("gameId", gameItem.f_gameId);
        }
        params.put("roleId",  roleId);
        params.put("gameSvrId" , gameSvrId);
        params.put("relaySvrId", relaySvrId);
        params.put("gameSeq",  gameSeq);
        params.put("throwEggRoleId",  throwEggRoleId);
        params.put("pvpType",  pvpType);
    }

    @Override
    public String getSceneCmd() {
        return "/play/throwegg";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int actionCode_, int errorCode_, String errorMsg_, JSONObject responseJson_) {
        if (actionCode_ != 0 || errorCode_ != 0){
            // The "" prefix makes a null error message display as "null" rather than throwing.
            TGTToast.showToast("" + errorMsg_);
        }
        return 0;
    }


}
