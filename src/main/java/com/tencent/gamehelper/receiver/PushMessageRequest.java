/*
 * Requests one push message by id from "/game/getpushmessage", also sending the main-role id,
 * server and area of the game when it has a main role. onNetEnd does no processing, so the
 * response is handled by the callback the caller sets, such as MessageReceiver's pushCallback.
 */
package com.tencent.gamehelper.receiver;

import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageRequest extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    /**
     * With no main role for the game, only messageId is sent.
     */
    public PushMessageRequest(int messageId, int gameId) {
        params.put("messageId", messageId);
        Role mainRole = RoleManager.getInstance().getMainRoleByGameId(gameId);
        if (mainRole != null){
            params.put("mainRoleId", mainRole.f_roleId);
            params.put("serverId", mainRole.f_serverId);
            params.put("areaId", mainRole.f_areaId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/getpushmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int status, String errMsg, JSONObject data) {
        return 0;
    }
}
