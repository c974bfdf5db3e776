/*
 * An eager singleton whose getters each forward to the device package's DeviceInfo instance for
 * the app and system version name and code and for getSkey. It keeps no state of its own, so each
 * call returns whatever that instance returns at the time.
 */
package com.tencent.gamehelper.global;

import com.tencent.gamehelper.device.DeviceInfo;

/**
 * Version facts of the app and the system, for scripts that ask for them.
 */
public class AppInfo {

    private static final AppInfo sInstance = new AppInfo();

    public static AppInfo getInstance() {
        return sInstance;
    }

    private AppInfo() {
    }

    public String getAppVersionName() {
        return DeviceInfo.getInstance().getVersionName();
    }

    public int getAppVersionCode() {
        return DeviceInfo.getInstance().getVersionCode();
    }

    public int getSysVersionCode() {
        return DeviceInfo.getInstance().getSystemVersionCode();
    }

    public String getSysVersionName() {
        return DeviceInfo.getInstance().getSystemVersionName();
    }

    public String getSkey() {
        return DeviceInfo.getInstance().getSkey();
    }
}
