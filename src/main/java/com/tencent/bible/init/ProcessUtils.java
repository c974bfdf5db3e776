/*
 * Finds the current process name by matching its pid among the ActivityManager's running
 * processes, caching it statically, and compares it with the package name plus an optional suffix.
 */
package com.tencent.bible.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public final class ProcessUtils {

    private static String processName;

    public static String getProcessName(Application application) {
        if (processName != null) {
            return processName;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInf : runningProcesses) {
                if (processInf.pid == pid) {
                    processName = processInf.processName;
                    return processName;
                }
            }
        }
        // A miss returns the pid as a string without caching it, so the next call queries again.
        return "" + pid;
    }

    public static boolean isCurrentProcess(String processNameSuffix, Application application) {
        String currentProcess = application.getPackageName();
        // For example, suffix "remote" gives "<package>:remote"; an empty or null suffix compares
        // against the bare package name.
        if (!TextUtils.isEmpty(processNameSuffix)) {
            currentProcess = currentProcess + ":" + processNameSuffix;
        }
        return currentProcess.equals(getProcessName(application));
    }
}
