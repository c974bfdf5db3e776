// Stand-in for the QQX52 game plugin support jar X52LaunchHelper. The game engine plugin is not part of this build, so a launch is
// logged and nothing is started.
package com.qqx52.supportjar;

import android.util.Log;

import com.qqx52.supportjar.plugin.X52ProxyBundle;

public class X52LaunchHelper {
    private static final X52LaunchHelper INSTANCE = new X52LaunchHelper();

    public static X52LaunchHelper ins() {
        return INSTANCE;
    }

    public void launchX5Game(String apkPath, X52ProxyBundle bundle) {
        Log.i("X52Launch", "no game engine to run " + apkPath + " " + bundle);
    }
}
