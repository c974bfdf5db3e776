/*
 * Lets a host engine route activity callbacks into MSDKPlatform: onCreate sets the current
 * activity and initializes, and activity results, permission results and new intents are
 * forwarded. The other callbacks do nothing. A nested login observer sends login results to a
 * Unity object through reflection.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginObserver;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.gcloud.msdk.tools.json.JsonSerializable;

import org.json.JSONException;

import java.lang.reflect.Method;

public class PluginMSDKLifecycle {

    private static final String TAG = "PluginMSDK";

    private static final String UNITY_PLAYER = "com.unity3d.player.UnityPlayer";
    /**
     * Both notification paths end in the same handler, so base and login results send the same
     * Unity message.
     */
    private static class LoginObserver implements MSDKLoginObserver {

        @Override
        public void onBaseRetNotify(MSDKRet msdkRet) {
            handleLoginResult(msdkRet);
        }

        @Override
        public void onLoginRetNotify(MSDKLoginRet msdkLoginRet) {
            handleLoginResult(msdkLoginRet);
        }

        private void handleLoginResult(MSDKRet loginRet) {

            MSDKLog.d("mLoginObserver onBaseRetNotify, result = " + formatString(loginRet));

            try {
                // Reflection keeps Unity out of the compile-time dependencies; if the class or
                // method is missing, the exception is printed and nothing is sent.
                Class<?> playerClazz = Class.forName(UNITY_PLAYER);
                if (playerClazz != null) {
                    Method method = playerClazz.getMethod("UnitySendMessage", new Class[]{String.class, String.class
                            , String.class});
                    // The message body is the method ID, then "@&@", then the result's JSON; for
                    // example ID 2 with JSON {} gives "2@&@{}".
                    method.invoke(null, "MSDKMessageCenter", "OnWakeLogin", loginRet.methodNameID + "@&@" + formatString(loginRet));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState){
        Log.i(TAG, "onCreate, activity=" + activity);
        // The current activity is set before initialize runs.
        MSDKPlatform.setActivityCur(activity);
        MSDKPlatform.initialize(activity);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {

    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        MSDKPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
        MSDKPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent data) {
        Log.i(TAG, "onNewIntent");
        MSDKPlatform.onNewIntent(data);
    }

    public static String formatString(JsonSerializable jsonRet) {
        String ret = "";
        try {
            // A null input gives an empty string, and a JSON failure returns the exception message
            // in place of JSON.
            ret = (jsonRet == null ? "" : jsonRet.toJSONString());
        } catch (JSONException e) {
            ret = e.getMessage();
        }
        return ret;
    }

}
