/*
 * Sends a URL with its title, release time, image address and urlType to "/user/addurl", all
 * packed in the constructor. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddUrlScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public AddUrlScene(String url, String title, String releaseTime, String imageAddr, int urlType){

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        int gameId = 0;
        if(gameItem != null){
            gameId = gameItem.f_gameId;
        }

        // With no platform account userId is sent as an empty string, and gameId is 0 when no
        // current game is set, so every key is always present.
        params.put("userId", account != null ? account.userId : "");
        params.put("gameId", gameId);
        params.put("url", url);
        params.put("sTitle", title);
        params.put("dtReleaseTime", releaseTime);
        params.put("sImageAbbrAddrMiddle", imageAddr);
        params.put("urlType", urlType);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addurl";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        return 0;
    }
}
