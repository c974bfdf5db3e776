// Stand-in for the QQX5 game plugin support jar LogicHelper: the plugin host's app-level hooks.
package com.qqx5.supportjar;

import android.content.Context;
import android.util.Log;

public class LogicHelper {
    private static final LogicHelper INSTANCE = new LogicHelper();
    private static Context appContext;

    public static void initX5APP(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LogicHelper ins() {
        return INSTANCE;
    }

    /** Records where the app's crash dump was written, for the game plugin's crash report. */
    public void onAppDump(String dumpFile) {
        Log.i("X5Logic", "app dump " + dumpFile + (appContext == null ? " (host not initialised)" : ""));
    }
}
