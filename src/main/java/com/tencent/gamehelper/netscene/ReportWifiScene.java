/*
 * Forwards a caller-built parameter map to the wifi-report command and turns the server result
 * into one code, where 0 means success.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报wifi信息
 */
public class ReportWifiScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    /**
     * The map is kept, not copied, so changes the caller makes afterwards reach getRequestParams.
     */
    public ReportWifiScene(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String getSceneCmd() {
        return "/app/reportwifi";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        // Error codes pass through unchanged; on success the result is 0 only when the reply holds
        // a "data" object and -1 otherwise.
        if (errCode == 0 && errSubCode == 0) {
            if (data.optJSONObject("data") != null) {
                errCode = 0;
            } else {
                errCode = -1;
            }
        }
        return errCode;
    }
}
