/*
 * Builds a keyword search request for /search/getresults, carrying source and the current role,
 * game and login copied into a map once in the constructor. getRequestParams hands back that same
 * map, and absent account data falls back to 0 or an empty token.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchScene extends DeprecatedNetScene {
    private Map<String,Object> params = new HashMap<>();
    public SearchScene(String keyword, String source){
        Role role = AccountMgr.getInstance().getCurrentRole();
        AccountMgr.PlatformAccountInfo loginInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        // Values are snapshots taken at construction, so later account changes do not reach an
        // existing scene.
        params.put("roleId", role != null ? role.f_roleId : 0L);
        params.put("gameId", gameInfo != null ? gameInfo.f_gameId : 0);
        params.put("userId", loginInfo != null ? loginInfo.userId : Integer.valueOf(0));
        params.put("token",loginInfo != null ? loginInfo.token : "");
        params.put("apiVersion",2);
        params.put("cSystem","android");
        params.put("source",source);
        params.put("keyword",keyword);
    }

    @Override
    public String getSceneCmd() {
        return "/search/getresults";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int flag, int errorCode, String errorMsg, JSONObject responseJson) {
        // Ignores the response and always returns 0.
        return 0;
    }
}
