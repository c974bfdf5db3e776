package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.device.DeviceInfo;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the start sets up before a game-data screen: JobHost.start() and the device info. */
public final class GameDataTestEnv {
    private GameDataTestEnv() {
    }

    public static StubServer start() throws Exception {
        StubServer stub = JobHost.start();
        DeviceInfo.getInstance().init(RuntimeEnvironment.getApplication());
        return stub;
    }
}
