/*
 * Reads the active connection through ConnectivityManager and sorts it into none, 2G, 3G, 4G or
 * Wi-Fi, as int codes or as lower-case strings. Each query starts from getActiveInfo, which turns
 * a null context, a missing service or an exception into null, and callers read that as offline. A
 * single broadcast receiver is registered on the application context by the first
 * addNetworkChangeListener call that has a context. On each connectivity broadcast it compares the
 * current type string with lastType and notifies every listener only when the type changed.
 */
package com.tencent.bible.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state helpers.
 */
public class NetworkUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;

    /**
     * The active network: its kind, {@link #TYPE_2G} .. {@link #TYPE_WIFI}.
     */
    public static class NetState {
        /**
         * One of the TYPE_ codes. TYPE_NONE is never stored, because offline yields no NetState.
         */
        public int type;
    }

    public static class ProxyAddress {
        public String host;
        public int port;
    }

    public interface NetworkChangeListener {
        void onNetworkChange(String oldType, String newType);
    }

    /**
     * Copy-on-write, so onReceive can iterate while another thread adds a listener.
     */
    private static final CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;
    /**
     * The type string last seen by the receiver. It is seeded at registration and updated on every
     * change.
     */
    private static String lastType;

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Any failure of the service, such as a SecurityException, reads as having no network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Checks only the type, so an active Wi-Fi network that is not yet connected still counts.
        // isWifiConnected also requires the connection.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return the state of the connected network, or null when there is none
     */
    public static NetState getNetState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active network that is not connected counts as offline.
        if (info == null || !info.isConnected()) {
            return null;
        }
        NetState state = new NetState();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state.type = TYPE_WIFI;
        } else {
            // Any non-Wi-Fi network is classed by subtype alone. Example: LTE and NR map to
            // TYPE_4G, GPRS maps to TYPE_2G, and any subtype not listed, such as HSPA, falls to
            // TYPE_3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    state.type = TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    state.type = TYPE_4G;
                    break;
                default:
                    state.type = TYPE_3G;
                    break;
            }
        }
        return state;
    }

    /**
     * @return the kind of the connected network, {@link #TYPE_NONE} when offline
     */
    public static int getNetworkState(Context context) {
        NetState state = getNetState(context);
        return state == null ? TYPE_NONE : state.type;
    }

    /**
     * @return "wifi", "2g", "3g", "4g" or "none"
     */
    public static String getNetworkType(Context context) {
        NetState state = getNetState(context);
        if (state == null) {
            return "none";
        }
        switch (state.type) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_2G:
                return "2g";
            case TYPE_4G:
                return "4g";
            // Covers TYPE_3G, the only code left once TYPE_NONE has returned early.
            default:
                return "3g";
        }
    }

    public static String getOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // Callers get "" rather than null when the service, the name or the context is
            // missing.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return the HTTP proxy the system names, or null when there is none
     */
    public static ProxyAddress getProxy(Context context) {
        // The proxy comes from JVM system properties, and the context is not used.
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        ProxyAddress address = new ProxyAddress();
        address.host = host;
        try {
            // A missing port defaults to 80, and an unparsable one also ends as 80.
            address.port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            address.port = 80;
        }
        return address;
    }

    /**
     * Registers a listener told of every change of the network type.
     */
    public static synchronized void addNetworkChangeListener(Context context, NetworkChangeListener listener) {
        // Adding the same listener twice still notifies it only once per change.
        listeners.addIfAbsent(listener);
        // Only one receiver ever exists. A call with a null context still adds the listener, and
        // registration waits for a later call that has a context.
        if (receiver == null && context != null) {
            // The application context is used so the receiver does not hold an activity.
            final Context app = context.getApplicationContext();
            // Seeded before registering, so a broadcast that arrives at once without a type change
            // notifies no one.
            lastType = getNetworkType(app);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Re-queries the manager instead of reading the intent, so the type string
                    // matches what getNetworkType reports.
                    String newType = getNetworkType(app);
                    String oldType = lastType;
                    // Example: with lastType "wifi", a broadcast while on LTE calls each listener
                    // with ("wifi", "4g"). A further broadcast still on LTE notifies no one.
                    if (!newType.equals(oldType)) {
                        lastType = newType;
                        for (NetworkChangeListener l : listeners) {
                            l.onNetworkChange(oldType, newType);
                        }
                    }
                }
            };
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
