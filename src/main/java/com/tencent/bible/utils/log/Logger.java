/*
 * Formats a message, appends a stack trace when a Throwable is given, then hands it to the
 * installed LogListener or, with none, to the matching android.util.Log level. The listener is one
 * volatile static field shared by all threads; each call copies it into a local once, so a
 * concurrent setListener cannot change it between the null check and the call. Setting null goes
 * back to android.util.Log.
 */
package com.tencent.bible.utils.log;

/**
 * Log front of the bible library. Messages go to android.util.Log until the app installs a
 * {@link LogListener}.
 */
public class Logger {

    public interface LogListener {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    private static volatile LogListener listener;

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    private static String format(String format, Object... args) {
        // Without args the text is used as is, so messages from d, log and warning that hold a
        // percent sign are not parsed as patterns.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    private static String withTrace(String msg, Throwable tr) {
        return tr == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(tr);
    }

    public static void debug(String tag, String format, Object... args) {
        String msg = format(format, args);
        LogListener l = listener;
        if (l != null) {
            l.debug(tag, msg);
        } else {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        debug(tag, withTrace(msg, tr));
    }

    public static void info(String tag, String format, Object... args) {
        String msg = format(format, args);
        LogListener l = listener;
        if (l != null) {
            l.info(tag, msg);
        } else {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        String msg = format(format, args);
        LogListener l = listener;
        if (l != null) {
            l.warn(tag, msg);
        } else {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void warning(String tag, String msg, Throwable tr) {
        warn(tag, withTrace(msg, tr));
    }

    public static void error(String tag, String msg, Throwable tr) {
        String text = withTrace(msg, tr);
        LogListener l = listener;
        if (l != null) {
            l.error(tag, text);
        } else {
            android.util.Log.e(tag, String.valueOf(text));
        }
    }
}
