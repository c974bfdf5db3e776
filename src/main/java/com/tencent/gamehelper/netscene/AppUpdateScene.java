/*
 * Request for "/app/update" that carries only the caller-supplied "from" value; the reply is not
 * processed here and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUpdateScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    private String from;

    public AppUpdateScene(String from) {
        this.from = from;
    }

    @Override
    public String getSceneCmd() {
        return "/app/update";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        params.put("from", from);
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
