/*
 * Requests internet bars near a latitude and longitude, without paging. userId and gameId are read
 * from AccountMgr at construction and are sent only if available, while the coordinates are always
 * sent. onNetEnd stores nothing and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取附近网吧
 */
public class GetNetbarLbsScene  extends DeprecatedNetScene{

    private Map<String, Object> params = new HashMap<>();
    /**
     * Unlike GetInternetBarsScene, no page parameter is sent, so each call asks for a single
     * result set.
     */
    public GetNetbarLbsScene(double latitude, double longitude){
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        if (platformAccountInfo!=null){
            params.put("userId", platformAccountInfo.userId);
        }
        if (gameInfo !=null){
            params.put("gameId", gameInfo.f_gameId);
        }
        params.put("latitude", latitude);
        params.put("longitude", longitude);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/getnetbarlbs";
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
