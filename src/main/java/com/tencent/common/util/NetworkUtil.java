package com.tencent.common.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state: availability, Wi-Fi, the kind of network and the device's own IPv4 address.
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

    private static Inet4Address findAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return (Inet4Address) address;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * @return the first non-loopback IPv4 address, "" when there is none
     */
    public static String getIpAddress() {
        Inet4Address address = findAddress();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * @return the same address as an int, first byte highest; 0 when there is none
     */
    public static int getIpAddressInt() {
        Inet4Address address = findAddress();
        if (address == null) {
            return 0;
        }
        byte[] b = address.getAddress();
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }
}
