package com.tencent.gamehelper.info;

/**
 * The device facts under the name this package's callers import; see the device package.
 */
public class DeviceInfo extends com.tencent.gamehelper.device.DeviceInfo {

    private DeviceInfo() {
    }
}
