package com.tencent.gamehelper.netscene;

import org.json.JSONObject;

/**
 * Receives the outcome of a finished request, plus the tag the caller attached.
 */
public interface NetSceneCallback {
    /**
     * 请求返回回调
     *
     * @param returnCode  请求返回码
     * @param responseCode  应用层返回码
     * @param errorMsg    错误信息
     * @param responseObj 返回数据
     * @param tag         netsence 标记
     */
    void onNetEnd(int returnCode, int responseCode, String errorMsg, JSONObject responseObj, Object tag);
}
