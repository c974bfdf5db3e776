// Stand-in for the Tencent Bugly SDK: catches uncaught crashes, runs the app's crash callback and logs the report locally.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Bugly {
    private static boolean installed;

    /**
     * The appId and isDebug arguments are ignored here, whereas the Bugly SDK uses the app id to
     * tie crash reports to the app on Bugly's server.
     */
    public static synchronized void init(Context context, String appId, boolean isDebug, final CrashReport.UserStrategy strategy) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    StringWriter stack = new StringWriter();
                    e.printStackTrace(new PrintWriter(stack));
                    CrashReport.CrashHandleCallback cb = CrashReport.callback(strategy);
                    Object extra = cb == null ? null : cb.onCrashHandleStart(0, e.getClass().getName(), String.valueOf(e.getMessage()), stack.toString());
                    Log.e("Bugly", "crash in " + t.getName() + " " + CrashReport.describe(strategy) + " extra=" + extra, e);
                } catch (Throwable ignored) {
                    // the crash itself is handed on below
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
