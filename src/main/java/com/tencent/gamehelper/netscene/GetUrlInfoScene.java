/*
 * Asks the server for information about one URL. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取Url信息
 */
public class GetUrlInfoScene extends DeprecatedNetScene {

    private String url;
    public GetUrlInfoScene(String url){
        this.url = url;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/geturlinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // A fresh map is built on every call instead of once in the constructor, so each call
        // returns a separate map holding only the url.
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("url", url);
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return 0;
    }
}
