/*
 * Fans activity results and destroy events out to every handler held in the static
 * mQQMessageQueue, and turns QQ wake-up data into a login plugin JSON string. The queue is public
 * and static, so all instances share it; nothing in this class adds or removes entries.
 * makeLoginWakeupRet returns null unless the data parses and its platform is "qq_m".
 */
package com.tencent.gcloud.msdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.core.interfaces.IActivityEventHandler;
import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.core.interfaces.IWakeup;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLifeCycleObserver implements ILifeCycle, IWakeup {

    // qq登录回调
    public static final int QQ_LOGIN_CALLBACK = 1;
    // qq分享回调
    public static final int QQ_FRIEND_CALLBACK = 2;

    /**
     * SparseArray iterates values in ascending key order, so handlers receive events in key order,
     * not in insertion order.
     */
    public static SparseArray<IActivityEventHandler> mQQMessageQueue = new SparseArray<>();

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MSDKLog.d("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", mQQMessageQueue.size() : " + mQQMessageQueue.size());
        // Every non-null handler receives the same arguments; null entries are skipped.
        for (int i = 0; i < mQQMessageQueue.size(); i++) {
            IActivityEventHandler mEventHandler = mQQMessageQueue.valueAt(i);
            if (mEventHandler != null) {
                mEventHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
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
        MSDKLog.d("onDestroy, mQQMessageQueue.size() : " + mQQMessageQueue.size());
        // Handlers are told about the destroy but stay in the queue, so the same objects receive
        // events from later activities.
        for (int i = 0; i < mQQMessageQueue.size(); i++) {
            IActivityEventHandler mEventHandler = mQQMessageQueue.valueAt(i);
            if (mEventHandler != null) {
                mEventHandler.onDestroy();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public static final String PARAMS = "params";

    @Override
    public String makeLoginWakeupRet(String wakeupData) {
        MSDKLog.d("makeLoginWakeupRet start");

        // Stays null when the platform does not match or any JSON step throws.
        String loginData = null;
        try {
            JSONObject intentObj = new JSONObject(wakeupData);

            // get throws JSONException when "platform" is absent, and that path returns null. The
            // comparison is exact and case-sensitive.
            if (!intentObj.get("platform").equals("qq_m")) {
                MSDKLog.e("QQ Launch data : " + wakeupData + ", platform is not qq_m");
            } else {
                MSDKLoginPluginInfo pluginInfo = new MSDKLoginPluginInfo();
                pluginInfo.channel = "QQ";
                // Matches QQAgent.MSDK_QQ_CHANNEL and MSDK_QQ_CHANNEL_ID.
                pluginInfo.channelID = 2;
                pluginInfo.channelOpenID = intentObj.getString("openid");

                // The keys are renamed: atoken becomes access_token and ptoken becomes pay_token.
                // Because get throws on a missing key, openid, atoken, ptoken and gamedata are all
                // required. For example,
                // {"platform":"qq_m","openid":"o","atoken":"a","ptoken":"p","gamedata":"g"} gives
                // pluginData {"openid":"o","access_token":"a","pay_token":"p"}.
                JSONObject tokenJson = new JSONObject();
                tokenJson.put("openid", intentObj.get("openid"));
                tokenJson.put("access_token", intentObj.get("atoken"));
                tokenJson.put("pay_token", intentObj.get("ptoken"));
                pluginInfo.pluginData = tokenJson.toString();

                JSONObject extraObject = new JSONObject();
                // The whole raw wake-up string is kept under "params" next to the extracted game
                // data.
                extraObject.put(PARAMS, wakeupData);
                extraObject.put("game_data", intentObj.get("gamedata"));
                pluginInfo.extraJson = extraObject.toString();

                loginData = pluginInfo.toJSONString();
            }
        } catch (JSONException e) {
            MSDKLog.e("QQ makeLoginWakeupRet json op error : " + e.getMessage());
        }
        return loginData;
    }
}
