/*
 * Uploads collected logs as a zip and removes what was sent. reportLog first looks for an existing
 * zip in logDir and uploads that; only when none exists does it zip the log directory into logPath
 * and upload the new file. Uploads run only when unlimit is true or Wi-Fi is connected. Success
 * deletes the zip. Otherwise cleanupOversizedZip deletes the zip and the log files only when the
 * zip is over 8 MB.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.ZipUtil;

import java.io.File;

public class LogReporter {
    /**
     * Leaves everything in place when the zip is 8 MB or smaller. A missing zip has length 0 and
     * is also left alone.
     */
    private static void cleanupOversizedZip(String zipPath, String path) {
        File file = new File(zipPath);
        // 8 MB upload limit
        if (file.length() > 8388608) {
            file.delete();
            TLog.e("LogReport", "zip file too large, forbidden to upload, delete zip file and log dir");
            File[] logFiles = new File(path).listFiles();
            if (logFiles == null || logFiles.length <= 0) {
                TLog.i("LogReport", "logFiles is null, logDir:" + path);
                return;
            }
            int length = logFiles.length;
            for (int i = 0; i < length; i++) {
                logFiles[i].delete();
            }
        }
    }

    public static void reportLog(Context context, String path, String logDir, String logPath, String logUploadUrl, boolean unlimit) {
        File[] files = new File(logDir).listFiles();
        String logZipfile = null;
        boolean hasZip = false;
        if (files != null) {
            // When several zips exist, the last one in listing order is used.
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".zip")) {
                    hasZip = true;
                    logZipfile = file.getAbsolutePath();
                }
            }
        }
        boolean uploadResult = false;
        if (hasZip) {
            if (unlimit) {
                uploadResult = FileUploader.uploadFile(logZipfile, logUploadUrl);
            } else if (NetworkUtil.isWifiConnected(context)) {
                uploadResult = FileUploader.uploadFile(logZipfile, logUploadUrl);
            }
            // uploadResult stays false when no upload was tried, so a call without Wi-Fi and
            // without unlimit also falls through to the size cleanup.
            if (uploadResult) {
                new File(logZipfile).delete();
                TLog.i("LogReport", "upload success, delete zip file:" + logZipfile);
                return;
            }
            cleanupOversizedZip(logZipfile, path);
            return;
        }
        try {
            File[] logFiles = new File(path).listFiles();
            if (logFiles != null && logFiles.length > 0) {
                ZipUtil.zip(path, logPath);
                if (unlimit) {
                    uploadResult = FileUploader.uploadFile(logPath, logUploadUrl);
                } else if (NetworkUtil.isWifiConnected(context)) {
                    uploadResult = FileUploader.uploadFile(logPath, logUploadUrl);
                }
                if (uploadResult) {
                    new File(logPath).delete();
                    return;
                }
                cleanupOversizedZip(logPath, path);
                return;
            }
            TLog.i("LogReport", "logFiles is null, logDir:" + path);
        } catch (Exception e) {
            TLog.i("LogReport", "report log has exception:" + e.getMessage());
            e.printStackTrace();
            // On an exception only the zip at logPath is deleted; the log files stay.
            File zipfile = new File(logPath);
            if (zipfile.exists()) {
                zipfile.delete();
            }
        }
    }
}
