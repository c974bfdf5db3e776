/*
 * Asks the server through "/near/delimage" to delete the image at a given index for a game. Both
 * values are fixed in the constructor, and the reply is not examined.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelImageScene extends DeprecatedNetScene {

    private HashMap<String, Object> params = new HashMap<>();

    public DelImageScene(int index, int gameId) {
        // index is passed through with no range check here.
        params.put("index", index);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/near/delimage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        // Returns 0 on every outcome.
        return 0;
    }
}
