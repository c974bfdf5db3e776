// Stand-in for the Tencent GSDK GSDKManager. Network quality ("kartin") is measured by the GSDK servers, which
// this stand-in cannot reach: a query answers a KartinRet with no stars.
package com.tencent.gsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gsdk.utils.TMSDKWifiHelper;
import com.wifisdk.ui.WifiSDKUIActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GSDKManager {
    private static final List<GHObserver> observers = new CopyOnWriteArrayList<>();
    private static Context appContext;

    public static int Init(Context context, String gameId, boolean debug, int zoneId, boolean upload, boolean wifi) {
        appContext = context.getApplicationContext();
        if (wifi) {
            TMSDKWifiHelper.init(appContext, debug);
        }
        return 0;
    }

    public static void SetUserName(int platform, String openId) {
    }

    public static void AddObserver(GHObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void RemoveObserver(GHObserver observer) {
        observers.remove(observer);
    }

    public static void QueryKartin(final String tag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (GHObserver o : observers) {
                    KartinRet ret = new KartinRet();
                    ret.tag = tag;
                    o.OnQueryKartinNotify(ret);
                }
            }
        });
    }

    public static boolean StartWifiActivity(Activity activity) {
        if (!TMSDKWifiHelper.InitSucc) {
            return false;
        }
        activity.startActivity(new Intent(activity, WifiSDKUIActivity.class));
        return true;
    }
}
