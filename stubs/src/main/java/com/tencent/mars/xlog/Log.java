// Stand-in for the Tencent Mars xlog Log: level-filtered logging through the installed LogImp, else android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static volatile LogImp imp;
    private static volatile int level = 0;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    /**
     * The jni flag is ignored here; in Mars xlog, passing true also hands the new level to the
     * native Xlog appender.
     */
    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
    }

    private static void log(int l, String tag, String msg) {
        if (l < level) {
            return;
        }
        LogImp i = imp;
        if (i != null) {
            i.log(l, tag, msg);
        } else {
            android.util.Log.println(Math.min(l + 2, android.util.Log.ASSERT), tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        log(0, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(3, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        e(tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }
}
