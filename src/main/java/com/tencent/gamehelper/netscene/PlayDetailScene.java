/*
 * Sends a play-detail request built from the constructor's role, server, sequence and mode values,
 * plus the current user id and the current game id. The game id is omitted when no current game is
 * set. The response body is not read; on any failure the server's message is shown as a toast, and
 * onNetEnd returns 0 in every case.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayDetailScene extends DeprecatedNetScene {
    /**
     * Filled once in the constructor and returned as-is by getRequestParams.
     */
    private Map<String, Object> params = new HashMap<>();

    public PlayDetailScene(int roleId, int gameSvrId, int relaySvrId, int gameSeq, int pvpType){
        params.put("userId",  AccountMgr.getInstance().getPlatformAccountInfo().userId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            params.put("gameId", gameItem.f_gameId);
        }
        params.put("roleId",  roleId);
        params.put("gameSvrId" , gameSvrId);
        params.put("relaySvrId", relaySvrId);
        params.put("gameSeq",  gameSeq);
        params.put("pvpType",  pvpType);
    }

    @Override
    public String getSceneCmd() {
        return "/play/getplaydetail";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int actionCode_, int errorCode_, String errorMsg_, JSONObject responseJson_) {
        if (actionCode_ != 0 || errorCode_ != 0){
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            TGTToast.showToast("" + errorMsg_);
        }
        return 0;
    }
}
