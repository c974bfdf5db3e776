package com.tencent.gamehelper.service;

import android.text.TextUtils;

import com.tencent.wegame.common.servicecenter.ServiceCenter;

import java.util.Map;

/**
 * Whether the app's service modules (registered with ServiceCenter when the application starts)
 * answer in this process.
 */
public class ServiceHelper {

    /**
     * The login-session service is asked with params; with requireSession it must also hold a
     * signed-in user id.
     */
    public static boolean isReady(Map<String, Object> params, boolean requireSession) {
        Object session = ServiceCenter.getInstance().callService("service_login_get_session", params);
        if (!(session instanceof Map)) {
            return false;
        }
        return !requireSession || !TextUtils.isEmpty((String) ((Map) session).get("param_user_id"));
    }
}
