/*
 * Keeps one shared helper and lazily fetches the Wi-Fi SDK manager. checkFreeWifi registers a
 * result listener and starts the SDK's update task; the listener passes a positive count on as
 * true and then stops the task. openWifiSdk opens the SDK's own Wi-Fi screen.
 */
package com.tencent.gamehelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.log.TLog;
import com.tencent.gsdk.utils.TMSDKWifiHelper;
import com.wifisdk.ui.TMSDKWifiManager;
import com.wifisdk.ui.WifiSDKUIActivity;

public class WifiHelper {
        /**
         * volatile, so double-checked locking in getInstance publishes a fully built instance.
         */
        private volatile static WifiHelper instance = null;
        public static WifiHelper getInstance(){
            if(instance == null){
                synchronized (WifiHelper.class){
                    if(instance == null){
                        instance = new WifiHelper();
                    }
            }

        }
        return instance;
    }

    private TMSDKWifiManager wifiManager;

    public TMSDKWifiManager getWifiManager() {
            if(wifiManager == null){
                wifiManager = TMSDKWifiManager.getInstance();
            }
            return wifiManager;
    }

    public interface WifiCheckCallback {
    /**
     * 探测结束回调
     * @param hasFreeWifi 是否存在免费wifi
     */
    void onCheckFinish(boolean hasFreeWifi);
}

    public void checkFreeWifi(Context context, final WifiCheckCallback callback){
        // Without a callback there is nowhere to report, so no check runs.
        if(callback == null){
            return;
        }
        TLog.d("jdoe|WifiHelper", "进入检测免费wifi");
        // The listener is registered before the task starts, so it is in place when the result
        // arrives.
        getWifiManager().registerListener(new TMSDKWifiManager.TMSDKWifiResultListener() {
            @Override
            public void onWifiListCheckFinish(int i) {
                TLog.d("jdoe|WifiHelper", "检测免费wifi，回调结果为：" + i);
                callback.onCheckFinish(i > 0);
                getWifiManager().stopUpdateTask();
            }

            @Override
            public void onConnectionFinish(int i) {
                //不做处理
            }
        });
        try{
            getWifiManager().startUpdateTask();
        } catch (NullPointerException e){
            // A NullPointerException from startUpdateTask leads to initialising the SDK with the
            // application Context and starting once more, without a second catch.
            TMSDKWifiHelper.init(context.getApplicationContext(), true);
            getWifiManager().startUpdateTask();
        }
    }

    public void openWifiSdk(Activity activity){
        activity.startActivity(new Intent(activity, WifiSDKUIActivity.class));
    }

}
