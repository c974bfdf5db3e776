/*
 * Serves as a React Native native module reached from JavaScript as CommonApi. Most methods read
 * account, app, system or network state and hand it back through the Promise. startActivityFromJS
 * instead starts an Activity named by JavaScript, on top of the current one.
 */
package com.tencent.rn.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.gamehelper.global.AppInfo;
import com.tencent.gamehelper.manager.AccountMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRNApiModule extends ReactContextBaseJavaModule {

    private static final String TAG = CommonRNApiModule.class.getSimpleName();

    /**
     * Extra key under which startActivityFromJS hands the JavaScript param string to the started
     * activity.
     */
    public static final String PARAM_RN = "param_from_rn";

    public CommonRNApiModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CommonApi";
    }

    @ReactMethod
    public void getQQAuthInfo(Promise promise) {

        // Resolves a JSON string rather than a map, such as {"skey":"…","uin":…}, so JavaScript
        // must parse it; a JSONException from put rejects the promise instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("skey", AppInfo.getInstance().getSkey());
            jsonObject.put("uin", AccountMgr.getInstance().getPlatformAccountInfo().uin);
            promise.resolve(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getUserId(Promise promise) {
        // The React Native bridge carries numbers as doubles and cannot take a long, so the id is
        // widened; ids above 2^53 lose precision.
        promise.resolve((double) AccountMgr.getInstance().getMyselfUserId());
    }

    @ReactMethod
    public void getAppVersionCode(Promise promise) {
        promise.resolve(AppInfo.getInstance().getAppVersionCode());
    }

    @ReactMethod
    public void getAppVersionName(Promise promise) {
        promise.resolve(AppInfo.getInstance().getAppVersionName());
    }

    @ReactMethod
    public void getSysVersionName(Promise promise) {
        promise.resolve(AppInfo.getInstance().getSysVersionName());
    }

    @ReactMethod
    public void getSysVersionCode(Promise promise) {
        promise.resolve(AppInfo.getInstance().getSysVersionCode());
    }

    @ReactMethod
    public void getSystemApiLevel(Promise promise) {
        promise.resolve(Build.VERSION.SDK_INT);
    }

    @ReactMethod
    public void getNetworkStatus(Promise promise) {
        // Appending "" turns the state value into a string before it crosses the bridge.
        promise.resolve(NetworkUtil.getNetworkState(getReactApplicationContext()) + "");
    }

    @ReactMethod
    public void startActivityFromJS(String className, String param) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                // A missing class, or a failing startActivity, lands in the catch below; with no
                // current activity the call silently does nothing.
                Class activityClass = Class.forName(className);
                Intent intent = new Intent(currentActivity, activityClass);
                // The extra is attached only for non-empty param, so for null or "" the target
                // sees no PARAM_RN extra.
                if (!TextUtils.isEmpty(param)) {
                    intent.putExtra(PARAM_RN, param);
                }
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Rethrown as a JavaScript argument error carrying the cause's message, so the failure
            // reaches the JavaScript caller.
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void getNetworkType(Promise promise){
        promise.resolve(NetworkUtil.getNetworkType(getReactApplicationContext()));
    }

}
