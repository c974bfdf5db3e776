/*
 * Sends "/circle/sticky" for one moment in a circle, taking the game and user ids from the given
 * ContextWrapper; the reply is not handled here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.ui.moment.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StickyMomentScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public StickyMomentScene(ContextWrapper ctx, long cleId, long momentId, boolean isTop) {
        // ctx must not be null, since its fields are read directly.
        params.put("gameId", ctx.gameId);
        params.put("cleId", cleId);
        params.put("momentId", momentId);
        // The isTop argument is sent under the key "isAdmin".
        params.put("isAdmin", isTop);
        params.put("userId", ctx.userId);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/sticky";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
