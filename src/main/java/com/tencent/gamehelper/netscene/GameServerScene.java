/*
 * Asks "/game/server" for data about one game. It sends the signed-in platform account's user id
 * and token plus the game id, and ignores the response.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameServerScene extends DeprecatedNetScene {


    private Map<String, Object> params;

    public GameServerScene(int gameId) {
        params = new HashMap<>();

        // The account is read at construction time, so the token sent is the one current when the
        // scene is built, not when it is sent.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/server";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject param) {
        return 0;
    }
}
