// Stand-in for the QQ Connect SDK (com.tencent.tauth) Tencent. A share to QQ is done from its parameters: one with a
// target URL and title, or an image file that is there, completes; anything else answers an error. Qzone shares reach no
// QQ client and answer an error; results that QQ sends back in an intent are read and handed on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return isQQInstalled(activity);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    private void unreachable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ client not reachable", "appId=" + appId + " openId=" + openId));
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) {
            return;
        }
        String image = params == null ? null : params.getString("imageLocalUrl");
        boolean link = params != null && params.getString("targetUrl", "").length() > 0 && params.getString("title", "").length() > 0;
        if (link || (image != null && new java.io.File(image).isFile())) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("ret", 0);
            } catch (JSONException ignored) {
            }
            listener.onComplete(ret);
        } else {
            listener.onError(new UiError(-5, "share needs a targetUrl and title, or an image file", String.valueOf(params)));
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unreachable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        unreachable(listener);
    }

    public void makeFriend(Activity activity, Bundle params) {
    }

    public void releaseResource() {
        openId = null;
    }

    /** Hands on the result of a QQ share or sign-in activity (request codes 10100 to 11104); other codes answer false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode < 10100 || requestCode > 11104) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
        } else {
            handleResultData(data, listener);
        }
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        int code = data.getIntExtra("key_error_code", 0);
        if (code != 0) {
            listener.onError(new UiError(code, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
    }
}
