/*
 * Sends a set of message ids, already joined into one string by the caller, to acknowledge their
 * receipt. Nothing in the response is read and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MsgAckScene extends DeprecatedNetScene {


    private String messageIds = "";

    public MsgAckScene(String messageIds)
    {
        this.messageIds = messageIds;
    }

    @Override
    public String getSceneCmd() {
        return "/game/receivedmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // A new map is built on each call from the current messageIds.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("messageIds", messageIds);
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        return 0;
    }
}
