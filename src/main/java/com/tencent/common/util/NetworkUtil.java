package com.tencent.common.util;

import android.content.Context;

/**
 * Network state: availability, Wi-Fi and the kind of network.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return com.tencent.bible.utils.NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return com.tencent.bible.utils.NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return com.tencent.bible.utils.NetworkUtil.isWifiConnected(context);
    }

    /**
     * @return "wifi", "2g", "3g", "4g" or "none"
     */
    public static String getNetworkType(Context context) {
        return com.tencent.bible.utils.NetworkUtil.getNetworkType(context);
    }

    /**
     * @return the name of the mobile network's access point, or the network type when on Wi-Fi
     *         or offline
     */
    public static String getApnType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
            return info.getExtraInfo().toLowerCase();
        }
        return getNetworkType(context);
    }
}
