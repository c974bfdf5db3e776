// Stand-in for the Tencent Wi-Fi info reporter: the report goes to a Tencent server, which this stand-in does not reach; nothing is sent.
package com.tencent.reporter;

public class WifiInfoReporter {
    private static final WifiInfoReporter INSTANCE = new WifiInfoReporter();

    public static WifiInfoReporter getInstance() {
        return INSTANCE;
    }

    public void reportWifi() {
    }
}
