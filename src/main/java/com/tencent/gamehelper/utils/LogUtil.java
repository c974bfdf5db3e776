/*
 * Static logging helper. log sends a message to logcat by a one-character level, filtered by
 * enableLog and minLogType. When file logging is on, writeToFile also appends it to a daily file
 * under logDir. logLong separately splits long messages into logcat-sized chunks.
 */
package com.tencent.gamehelper.utils;

import android.util.Log;

import com.tencent.gamehelper.config.AppConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Both switches are taken from AppConfig flags when the class loads.
     */
    private static Boolean   enableLog = AppConfig.isCrashReportEnabled;
    private static Boolean   enableFileLog = AppConfig.isPushEnabled;
    /**
     * The default v lets every level through.
     */
    private static LogType   minLogType = LogType.v;
    private static String    logDir = "/sdcard/";
    private static int       logCount = 0;
    private static String    logFileName = "logUtil.log";
    private static SimpleDateFormat   timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat   dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static FileWriter logWriter = null;

    /**
     * Numeric order v < d < i < w < e is what log compares against minLogType.
     */
    public enum LogType {
        /*
         * 日志级别，w/i/d/v 级别低于 minLogType 时不输出，e 级别总是输出
         */
        v(0), d(1), i(2), w(3), e(4);

        private int type;

        public int getType() {
            return type;
        }

        private LogType(int type) {
            this.type = type;
        }
    }

    public static void logDebug(String tag, String debugString) {
        log(tag, debugString, 'd');
    }

    public static void logVerbose(String tag, String verboseString) {
        log(tag, verboseString, 'v');
    }

    /**
     * debugObject must be non-null, since toString is called on it directly.
     */
    public static void logDebugObject(String tag, Object debugObject) {
        log(tag, debugObject.toString(), 'd');
    }

    private static void log(String tag, String msg, char level) {
        if (enableLog) {
            // 'e' ignores minLogType. A level character outside v/d/i/w/e reaches no logcat call
            // but is still written to the file when file logging is on.
            if ('e' == level) {
                Log.e(tag, msg);
            } else if ('w' == level && minLogType.getType() <= LogType.w.getType()) {
                Log.w(tag, msg);
            } else if ('i' == level && minLogType.getType() <= LogType.i.getType()) {
                Log.i(tag, msg);
            } else if ('d' == level && minLogType.getType() <= LogType.d.getType()) {
                Log.d(tag, msg);
            } else if ('v' == level && minLogType.getType() <= LogType.v.getType()) {
                Log.v(tag, msg);
            }

            // 写入sdcard日志文件
            if (enableFileLog){
                writeToFile(logWriter, String.valueOf(level), tag, msg);
            }

        }
    }

    /**
     * Each line is time, level, tag and message joined by four spaces. It goes to a file in logDir
     * named by the current date plus "--logUtil.log", so each day starts a new file.
     */
    private static void writeToFile(FileWriter fw, String level, String tag, String str) {
        BufferedWriter bw = null;
        try {
            Date date = new Date();
            String fileNameDate = dateFormat.format(date);
            String timeDate = timeFormat.format(date);
            String prefix = timeDate + "    " + level + "    " + tag + "    ";
            String data = prefix + str;

            // With fw null, an appending FileWriter is opened for this single line and closed in
            // the finally block.
            if (fw == null) {
                File logFile = new File(logDir, fileNameDate + "--" + logFileName);
                fw = new FileWriter(logFile, true);
            }

            bw = new BufferedWriter(fw);
            bw.write(data);
            bw.newLine();
            bw.flush();
        } catch (IOException e) {
            // Write failures are only printed; the caller never sees them.
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打印长字符串，超过3072个字符时分段输出
     */
    public static void logLong(String TAG, String msg, char level) {
        // Null or empty tag or message logs nothing. Unlike log, this ignores enableLog and
        // minLogType, and an unknown level character prints nothing.
        if (TAG == null || TAG.length() == 0 || msg == null || msg.length() == 0)
            return;

        int segmentSize = 3072;
        long length = msg.length();
        if (length <= segmentSize) {
            if ('e' == level) {
                Log.e(TAG, msg);
            } else if ('w' == level) {
                Log.w(TAG, msg);
            } else if ('i' == level) {
                Log.i(TAG, msg);
            } else if ('d' == level) {
                Log.d(TAG, msg);
            } else if ('v' == level) {
                Log.v(TAG, msg);
            }
        } else {
            // Example: 7000 characters give chunks of 3072 and 3072 here, then 856 after the loop.
            // Exactly 6144 gives one chunk here, and the second 3072 goes out below because the
            // loop needs strictly more than segmentSize.
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                if ('e' == level) {
                    Log.e(TAG, logContent);
                } else if ('w' == level) {
                    Log.w(TAG, logContent);
                } else if ('i' == level) {
                    Log.i(TAG, logContent);
                } else if ('d' == level) {
                    Log.d(TAG, logContent);
                } else if ('v' == level) {
                    Log.v(TAG, logContent);
                }
            }
            //剩余位数不足segmentSize位
            if ('e' == level) {
                Log.e(TAG, msg);
            } else if ('w' == level) {
                Log.w(TAG, msg);
            } else if ('i' == level) {
                Log.i(TAG, msg);
            } else if ('d' == level) {
                Log.d(TAG, msg);
            } else if ('v' == level) {
                Log.v(TAG, msg);
            }
        }
    }
}
