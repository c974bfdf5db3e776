/*
 * Sends a user id and an image list string to the "/near/addimage" command. The parameter map is
 * filled once in the constructor and returned as is for the request, and onNetEnd ignores the
 * reply, returning 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddImageScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public AddImageScene(String userId, String imageList) {
        params.put("userId", userId);
        params.put("imageList", imageList);
    }

    public String getSceneCmd() {
        return "/near/addimage";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
