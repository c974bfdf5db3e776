// Stand-in for the Tencent Mars Xlog appender: appends plain-text lines to a daily file in the log folder
// (the SDK's compression and encryption are not done).
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String LEVELS = "VDIWEF";
    private static String logDir;
    private static String namePrefix;
    private static volatile boolean console;

    public static void setLogLevel(int level) {
        Log.setLevel(level, false);
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    /**
     * The mode and cacheDir arguments are ignored here, so each line is written straight to the
     * file; in Mars they choose asynchronous or synchronous writing and a cache folder.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String dir, String prefix, String pubKey) {
        Log.setLevel(level, false);
        logDir = dir;
        namePrefix = prefix;
        new File(dir).mkdirs();
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (console) {
            android.util.Log.println(Math.min(level + 2, android.util.Log.ASSERT), tag, String.valueOf(msg));
        }
        synchronized (Xlog.class) {
            if (logDir == null) {
                return;
            }
            Date now = new Date();
            File file = new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
            try (Writer w = new FileWriter(file, true)) {
                w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + LEVELS.charAt(Math.min(level, 5))
                        + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                android.util.Log.w("Xlog", "cannot write " + file, e);
            }
        }
    }
}
