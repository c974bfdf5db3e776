// Stand-in for the Tencent Wi-Fi manager SDK TMSDKWifiManager. The free-Wi-Fi list comes from its servers, which
// this stand-in cannot reach: a check finishes with 0 free networks.
package com.wifisdk.ui;

import android.os.Handler;
import android.os.Looper;

public class TMSDKWifiManager {
    public interface TMSDKWifiResultListener {
        void onWifiListCheckFinish(int freeWifiCount);

        void onConnectionFinish(int result);
    }

    private static final TMSDKWifiManager INSTANCE = new TMSDKWifiManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TMSDKWifiResultListener listener;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onWifiListCheckFinish(0);
            }
        }
    };

    public static TMSDKWifiManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(TMSDKWifiResultListener l) {
        listener = l;
    }

    public void startUpdateTask() {
        handler.post(check);
    }

    public void stopUpdateTask() {
        handler.removeCallbacks(check);
    }
}
