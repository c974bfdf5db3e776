// Stand-in for the QQX52 game plugin support jar X52LogicHelper: the plugin host's app-level hooks.
package com.qqx52.supportjar;

import android.content.Context;
import android.util.Log;

public class X52LogicHelper {
    private static final X52LogicHelper INSTANCE = new X52LogicHelper();
    private static Context appContext;

    public static void initX5APP(Context context) {
        appContext = context.getApplicationContext();
    }

    public static X52LogicHelper ins() {
        return INSTANCE;
    }

    /** Records where the app's crash dump was written, for the game plugin's crash report. */
    public void onAppDump(String dumpFile) {
        Log.i("X52Logic", "app dump " + dumpFile + (appContext == null ? " (host not initialised)" : ""));
    }
}
