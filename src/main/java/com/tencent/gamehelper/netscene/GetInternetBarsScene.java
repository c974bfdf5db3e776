/*
 * Requests a page of internet bars near a latitude and longitude. The user and game ids are read
 * from AccountMgr at construction time, so they reflect the account and game that are current
 * then, not when the request is sent. onNetEnd does no work and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取附近网吧列表
 */
public class GetInternetBarsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    public GetInternetBarsScene(long page, double latitude, double longitude){
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        // userId and gameId are each sent only when AccountMgr has that info, so either may be
        // missing from the request. The coordinates and the page are always sent.
        if (platformAccountInfo!=null){
            params.put("userId", platformAccountInfo.userId);
        }
        if (gameInfo !=null){
            params.put("gameId", gameInfo.f_gameId);
        }
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("page", page);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/getinternetbars";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        return 0;
    }
}
