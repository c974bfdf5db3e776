/*
 * Requests the unread message list of a given type from "/moment/unreadmsglist". It adds the
 * current game id and platform user id, both read at construction, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 未读消息列表
 */
public class UnreadMsgListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UnreadMsgListScene(int type, long fromTime, long lastReadTime) {
        params.put("type", type);
        params.put("fromTime", fromTime);
        params.put("lastReadTime", lastReadTime);
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        // With no current game, gameId 0 is sent.
        params.put("gameId", currentGame != null ? currentGame.f_gameId : 0);
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // With no account info, userId is the Integer 0 instead of the String id, so the value's
        // type differs between the two cases.
        params.put("userId", info != null ? info.userId : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/unreadmsglist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        return 0;
    }
}
