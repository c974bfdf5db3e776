// Stand-in for the QQX5 game plugin support jar LaunchHelper. The game engine plugin is not part of this build, so a launch is logged
// and nothing is started.
package com.qqx5.supportjar;

import android.util.Log;

import java.util.Map;

public class LaunchHelper {
    private static final LaunchHelper INSTANCE = new LaunchHelper();

    public static LaunchHelper ins() {
        return INSTANCE;
    }

    public void launchX5Game(String apkPath, Map<String, Object> params) {
        Log.i("X5Launch", "no game engine to run " + apkPath + " " + params);
    }
}
