/*
 * Asks /user/receivecomments for one page of comments, sending the page number, the current game
 * id and the own contact's user id. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiveCommentsScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public ReceiveCommentsScene(int page) {
        AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
        GameItem appGame = AccountMgr.getInstance().getCurrentGameInfo();
        // Both fallbacks are zero, gameId 0 with no current game and userId 0L with no own
        // contact, so the parameters are still built when either is missing.
        params.put("gameId", appGame != null ?appGame.f_gameId:0);
        params.put("userId", mySelfContact != null ? mySelfContact.f_userId : 0L);
        params.put("page", page);
    }

    @Override
    public String getSceneCmd() {
        return "/user/receivecomments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        return 0;
    }
}
