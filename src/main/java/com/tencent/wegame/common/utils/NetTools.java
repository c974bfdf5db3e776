/*
 * Keeps one shared instance that reads the active connection from the connectivity service once
 * init has a context, and sorts it into the numeric types and the three-valued NetworkType. init
 * registers a receiver for connectivity broadcasts; on each broadcast it computes the current
 * NetworkType once and passes it to every registered listener. Until init runs, the stored context
 * is null, so every query reports no network and an empty carrier name. The paired add, remove and
 * getter methods are aliases that delegate to one implementation.
 */
package com.tencent.wegame.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current connection and its changes. Numeric types: 0 none, 1 unknown mobile, 2 2G, 3 3G or
 * faster, 4 Wi-Fi.
 */
public class NetTools {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_WIFI = 4;

    public enum NetworkType {
        INVALID, MOBILE, WIFI
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkType networkType);
    }

    public interface NetworkChangeListener extends NetworkListener {
    }

    private static final NetTools INSTANCE = new NetTools();

    /**
     * Copy-on-write lets a listener add or remove listeners while the receiver loops, because each
     * loop walks a snapshot of the list.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the application context rather than the caller's, so the registered receiver doesn't
     * keep an activity alive. Its being non-null also marks that init has run.
     */
    private Context context;

    private NetTools() {
    }

    public static NetTools getInstance() {
        return INSTANCE;
    }

    /** Starts following connectivity broadcasts; listeners hear each change. */
    public synchronized void init(Context context) {
        // Only the first call registers; later calls return here, even when given another context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkType type = getCurrentType();
                for (NetworkListener listener : listeners) {
                    listener.onNetworkChanged(type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(NetworkListener listener) {
        // Null listeners and listeners already present (by equals) are ignored, so adding one
        // twice still notifies it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addNetworkListener(NetworkListener listener) {
        addListener(listener);
    }

    public void registerListener(NetworkListener listener) {
        addListener(listener);
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public void unregisterListener(NetworkListener listener) {
        removeListener(listener);
    }

    public int getNetworkType() {
        NetworkInfo info = getActiveInfo();
        // No active network, or one that isn't connected, counts as none before its type is
        // examined.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any connection that isn't Wi-Fi is classed by its subtype. The five listed older radio
        // types give 2G, an unknown subtype gives mobile, and every other value, faster ones
        // included, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return TYPE_MOBILE;
            default:
                return TYPE_3G;
        }
    }

    public int getNetType() {
        return getNetworkType();
    }

    public NetworkType getCurrentType() {
        int type = getNetworkType();
        // Collapses the numeric types: 0 becomes INVALID, 4 becomes WIFI, and 1, 2 and 3 all
        // become MOBILE.
        return type == TYPE_NONE ? NetworkType.INVALID : type == TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public boolean isWifi() {
        return getNetworkType() == TYPE_WIFI;
    }

    public boolean isWifiConnected() {
        return isWifi();
    }

    /** The mobile operator's name, "" when unknown. */
    public String getCarrierName() {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public String getOperator() {
        return getCarrierName();
    }

    public String getProviderName() {
        return getCarrierName();
    }

    private NetworkInfo getActiveInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
