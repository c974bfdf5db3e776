/*
 * Static logging front end over the mars xlog Log class. The static initializer loads the native
 * libraries once per class load, and enableFileAppender opens the xlog file appender under the
 * app's files directory and installs an Xlog instance as Log's implementation. setLevel maps a
 * Level onto xlog's numeric level. The v/d/i/w/e overloads pass text through unchanged, append a
 * Throwable's stack trace after a newline, or expand a printf-style format with String.format
 * before forwarding to the same Log level.
 */
package com.tencent.common.log;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class TLog {
    /**
     * Set only by the static initializer: true once both native libraries loaded, false if either
     * load threw.
     */
    private static boolean mLibraryLoaded = false;
    private static final String TAG = "TLog";
    static {
        // load library
        if (!mLibraryLoaded) {
            // stlport_shared is loaded before marsxlog; any Throwable, such as
            // UnsatisfiedLinkError, is swallowed here, so class loading itself does not fail.
            try {
                System.loadLibrary("stlport_shared");
                System.loadLibrary("marsxlog");
                mLibraryLoaded = true;
            } catch (Throwable e) {
                mLibraryLoaded = false;
            }
        }
    }

    public static void setLevel(Level level) {
        int xlogLevel;
        // WARN, FATAL and OFF map to the matching xlog levels; anything else falls to the default,
        // xlog level 2, the same as INFO.
        switch (level) {
            case ALL:
            case VERBOSE:
                xlogLevel = 0;
                break;
            case DEBUG:
                xlogLevel = 1;
                break;
            case WARN:
                xlogLevel = 3;
                break;
            case ERROR:
                xlogLevel = 4;
                break;
            case FATAL:
                xlogLevel = 5;
                break;
            case OFF:
                xlogLevel = 6;
                break;
            case INFO:
            default:
                xlogLevel = 2;
                break;
        }
        // Logged before Xlog.setLogLevel, so this line is filtered by the previous level; for WARN
        // it reads "level:WARN , xloglevel:3".
        i(TAG, "level:"+level+" , xloglevel:"+xlogLevel);
        Xlog.setLogLevel(xlogLevel);
    }

    /**
     * Files go under getFilesDir() + "/xlog". Debug builds set Log to level 1 (DEBUG in setLevel's
     * mapping) and turn console output on; otherwise the appender opens at level 2 (INFO) with
     * console output off.
     */
    public static void enableFileAppender(Context context, boolean debug, String name, String pubKey){
        String rootDir = context.getFilesDir()+"/xlog";
        if (debug){
            Log.setLevel(1, true);
            Xlog.appenderOpen(1, 1, rootDir, name, pubKey, "");
            Xlog.setConsoleLogOpen(true);
        }else{
            Xlog.appenderOpen(2, 0, rootDir, name, pubKey, "");
            Xlog.setConsoleLogOpen(false);
        }
        // Installed after the appender is opened, so later Log calls go through this Xlog
        // instance.
        Log.setLogImp(new Xlog ());
    }

    public static void v(String tag, String format) {
        Log.v(tag, format);
    }

    /**
     * String.format throws if the format does not match the arguments; the two-argument overload
     * does not parse its text, so a literal '%' there is logged as is.
     */
    public static void v(String tag, String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }

    public static void d(String tag, String format) {
        Log.d(tag, format);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String format) {
        Log.i(tag, format);
    }

    public static void i(String tag, String format, Throwable throwable) {
        // The message and the stack trace are joined by a newline into one INFO entry.
        Log.i(tag, format + "\n" + android.util.Log.getStackTraceString(throwable));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void w(String tag, String format) {
        Log.w(tag, format);
    }

    public static void w(String tag, String format, Throwable throwable) {
        Log.w(tag, format + "\n" + android.util.Log.getStackTraceString(throwable));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void e(String tag, String format) {
        Log.e(tag, format);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, android.util.Log.getStackTraceString(throwable));
    }

    public static void e(String tag, String format, Throwable throwable) {
        Log.e(tag, format + "\n" + android.util.Log.getStackTraceString(throwable));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void printStackTrace(Throwable tr) {
        // Uses an empty tag and message; only the throwable's trace is meaningful.
        Log.printErrStackTrace("", tr, "", (Object[]) null);
    }

    /**
     * f writes at INFO level through i, not at a separate fatal level.
     */
    public static void f(String tag, String format) {
        i(tag, format);
    }

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }
}
