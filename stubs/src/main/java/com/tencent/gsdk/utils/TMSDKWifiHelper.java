// Stand-in for the Tencent GSDK TMSDKWifiHelper: sets up the Wi-Fi helper.
package com.tencent.gsdk.utils;

import android.content.Context;

public class TMSDKWifiHelper {
    public static volatile boolean InitSucc;

    public static void init(Context context, boolean debug) {
        InitSucc = context != null;
    }
}
