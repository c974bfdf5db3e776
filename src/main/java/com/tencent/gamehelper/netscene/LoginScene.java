/*
 * Sends the login request and, on a successful reply, copies the returned session values and
 * feature flags into GlobalPrefs. getSceneCmd picks the command from loginType, and
 * buildCommonParams drops the stored userId and token when relogin is set. onNetEnd returns 0
 * whatever the outcome.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * tgt登录接口
 */
public class LoginScene extends DeprecatedNetScene {
	private Map<String, Object> params = new HashMap<>();
    private boolean relogin;
    private int loginType = 0;

    protected LoginScene()
	{
	}

    protected boolean isRelogin() {
        return this.relogin;
    }

    @Override
    public String getSceneCmd() {
        String cmd = "";
        switch (loginType) {
            case 0:
                cmd = "/user/login";
                break;
            case 1:
                cmd = "/user/rplogin";
                break;
            default:
                cmd = "/user/login";
                break;
        }
        return cmd;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected Map<String, Object> buildCommonParams() {
        Map<String, Object> result = super.buildCommonParams();
        if (this.isRelogin()) {//重新登录时不带userId和token
            result.remove("userId");
            result.remove("token");
        }
        return result;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        if (errCode == 0 && errType == 0) {
            if (responseData != null) {
                JSONObject data = responseData.optJSONObject("data");
                if (data != null ) {
                    // Missing flags take defaults. needAllUin and needRemarks are stored as true,
                    // needAddGame counts as false unless its value is above 0, and a missing time
                    // is stored as 0.
                    boolean needAllUin = data.optBoolean("needAllUin", true);
                    GlobalPrefs.getInstance().putBoolean("KEY_ALL_UIN", needAllUin);
                    int needAddGame = data.optInt("needAddGame", 0);
                    GlobalPrefs.getInstance().putBoolean("KEY_NEED_ADD_GAME", needAddGame>0);

                    long lastLoginTime = JsonUtil.optLong(data, "time", 0l);
                    GlobalPrefs.getInstance().putLong("KEY_LAST_LOGIN_TIME", lastLoginTime);
                    // The previous login time is saved only if one was put in params as a Long.
                    Object longLong = params.get("lastLoginTime");
                    if (longLong != null) {
                        GlobalPrefs.getInstance().putLong("KEY_OLD_LAST_LOGIN_TIME", (Long)longLong);
                    }

                    boolean needRemarks = data.optBoolean("needRemarks", true);
                    GlobalPrefs.getInstance().putBoolean("KEY_NEED_REMAKR", needRemarks);

                    if (data.has("tip")) {
                        String tip = data.optString("tip");
                        if (!TextUtils.isEmpty(tip)) {
                            TGTToast.showToast(tip);
                        }
                    }

                    // optString gives an empty string for a missing key, so userSig, user_id,
                    // token and account_name are overwritten with empty values when the reply
                    // omits them.
                    String userSig = data.optString("userSig");
                    GlobalPrefs.getInstance().putString("TCLOUD_USER_SIG", userSig);

                    String userId = data.optString("userId");
                    if (!TextUtils.isEmpty(userId)) {
                        // Errors from the crash report call are swallowed so they cannot stop the
                        // values below from being stored.
                        try{
                            CrashReport.setUserId(userId);
                        }catch (Exception e){

                        }
                    }
                    String token = data.optString("token");
                    String uin = data.optString("uin");

                    GlobalPrefs.getInstance().putString("user_id", userId);
                    GlobalPrefs.getInstance().putString("token", token);
                    GlobalPrefs.getInstance().putString("account_name", uin);

                }

                // 埋点
                EventReporter.reportAccountAction();
            }
        }
        return 0;
    }
}
