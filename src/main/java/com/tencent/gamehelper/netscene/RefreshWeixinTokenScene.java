/*
 * Sends a stored refresh token to /user/refreshweixintoken and, when asked to, reacts to one
 * specific error code by calling AppSessionUtils.onContextReady.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.utils.AppSessionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefreshWeixinTokenScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * When false, error -30068 is ignored like every other result.
     */
    private boolean isLogoutOnExpire;

    public RefreshWeixinTokenScene(String refreshToken, boolean isLogoutOnExpire) {
        params.put("refreshToken", refreshToken);
        this.isLogoutOnExpire = isLogoutOnExpire;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson) {

        // Only the exact code -30068 with isLogoutOnExpire set makes the call; other errors and
        // successes do nothing, and 0 is always returned.
        if (isLogoutOnExpire && errCode == -30068) {
            AppSessionUtils.onContextReady(GameConfig.getInstance().getContext());
        }
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getSceneCmd() {
        return "/user/refreshweixintoken";
    }
}
