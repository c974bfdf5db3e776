package com.tencent.gamehelper.server;

import com.tencent.gamehelper.device.DeviceInfo;

/**
 * How this client names itself to the app's servers: install channel (appKey) and version.
 */
public class TGTServer {

    private static final TGTServer sInstance = new TGTServer();

    public static TGTServer getInstance() {
        return sInstance;
    }

    private TGTServer() {
    }

    public String getAppKey() {
        return DeviceInfo.getInstance().getChannel();
    }

    public int getVersionCode() {
        return DeviceInfo.getInstance().getVersionCode();
    }

    public String getVersionName() {
        return DeviceInfo.getInstance().getVersionName();
    }
}
