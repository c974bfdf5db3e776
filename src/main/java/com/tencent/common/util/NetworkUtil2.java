package com.tencent.common.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network availability and the device's own IPv4 address.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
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
