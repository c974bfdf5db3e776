/*
 * Requests the list of search types from /search/gettypes, using the current user, token, role and
 * game captured in a map when the scene is built. getRequestParams returns that map unchanged,
 * with 0 or an empty token standing in for missing account data.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchTypesScene extends DeprecatedNetScene {
    private Map<String,Object> params = new HashMap<>();
    public SearchTypesScene(){
        Role role = AccountMgr.getInstance().getCurrentRole();
        AccountMgr.PlatformAccountInfo loginInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("userId", loginInfo != null ? loginInfo.userId : Integer.valueOf(0));
        params.put("token",loginInfo != null ? loginInfo.token : "");
        params.put("roleId", role != null ? role.f_roleId : 0L);
        // The game id goes under cGameId here, not gameId as in the other search scenes.
        params.put("cGameId", gameInfo != null ? gameInfo.f_gameId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/search/gettypes";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int flag, int errorCode, String errorMsg, JSONObject responseJson) {
        // The response is not read; the method just returns 0.
        return 0;
    }
}
