/*
 * Turns wake-up JSON into a login plugin JSON string for the WeChat channel. The "platform" value
 * "WeChat" and the "openid" key are the same extras that WeChatAgentActivity.getWakeupIntent adds.
 * The lifecycle callbacks are all empty. Any mismatch or JSON error yields null.
 */
package com.tencent.gcloud.msdk;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.core.interfaces.IWakeup;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLifeCycleObserver implements ILifeCycle, IWakeup {

    public static final String MSDK_WAKEUP_OPENID = "openid";

    public static final String MSDK_WAKEUP_PLATFORM = "platform";

    public static final String PARAMS = "params";

    public static final String MSDK_WAKEUP_GAME_DATA = "game_data";


    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {

    }

    @Override
    public String makeLoginWakeupRet(String wakeupData) {
        MSDKLog.d("makeLoginWakeupRet start");

        try {
            JSONObject intentObj = new JSONObject(wakeupData);

            // get throws when "platform" is absent, so that case ends in the catch and also
            // returns null.
            if (!intentObj.get(MSDK_WAKEUP_PLATFORM).equals("WeChat")) {
                return null;
            }

            MSDKLoginPluginInfo pluginInfo = new MSDKLoginPluginInfo();
            pluginInfo.channel = "WeChat";
            // Unlike the QQ path, no tokens are carried: pluginData is empty.
            pluginInfo.channelID = 1;
            pluginInfo.pluginData = "";
            // A missing openid throws and yields null.
            pluginInfo.channelOpenID = intentObj.getString(MSDK_WAKEUP_OPENID);

            JSONObject extraObject = new JSONObject();
            extraObject.put(PARAMS, wakeupData);
            // opt returns null for an absent key, and JSONObject.put with a null value leaves the
            // key out. So, unlike the QQ path, game_data is optional here.
            extraObject.put(MSDK_WAKEUP_GAME_DATA, intentObj.opt("_wxappextendobject_extInfo"));
            pluginInfo.extraJson = extraObject.toString();

            return pluginInfo.toJSONString();
        } catch (JSONException e) {
            MSDKLog.e(e.getMessage());
        }
        return null;
    }
}
