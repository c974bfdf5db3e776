/*
 * Collects log files in a "perform" directory under the app's external files area. It zips that
 * directory into an archive beside it, empties the directory, and posts the archive with form
 * fields through HttpHelper. writeLog appends text into timestamped files in the directory.
 * uploadReport and uploadCrashLog both need ApmBetaConfig to report the network as available, then
 * run the same zip-then-delete sequence; they differ only in the form fields and in whether the
 * upload is synchronous or async. The base directory is resolved once from ApmContext and cached
 * in a volatile static field.
 */
package com.tencent.qt.apm.util;

import android.content.Context;
import android.util.Log;

import com.tencent.bible.utils.IoUtils2;
import com.tencent.qt.apm.ApmContext;
import com.tencent.qt.apm.report.MetricReporter;
import com.tencent.qt.apm.strategy.ApmBetaConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CrashLogUploader {
    /**
     * Set lazily by getCacheDir. It stays null while no Context or external files directory is
     * available, so resolution is retried on later calls.
     */
    private static volatile File cacheDir;

    /**
     * Writes the archive next to the directory, e.g. ".../perform" becomes ".../perform.zip". The
     * archive therefore sits outside the tree being zipped and survives the later delete. Returns
     * null after logging any exception.
     */
    private static File zipFile(File performDir) {
        ZipOutputStream zos = null;
        FileOutputStream fos = null;
        CheckedOutputStream checksum = null;
        try {
            String fileDir = performDir.getParent() + File.separator + performDir.getName() + ".zip";
            File zip = new File(fileDir);
            //压缩文件
            fos = new FileOutputStream(zip);
            checksum = new CheckedOutputStream(fos, new Adler32());
            // The stack is a ZipOutputStream over a buffer, over an Adler32 checksum stream, over
            // the file. The finally block closes the outermost stream first, so buffered data
            // reaches the file.
            zos = new ZipOutputStream(new BufferedOutputStream(checksum));

            //递归压缩文件、文件夹
            addToZip(performDir, zos, performDir.getAbsolutePath());
            zos.flush();
            return zip;
        } catch (Exception e) {
            Log.e("error", "error", e);
        } finally {
            IoUtils2.close(zos);
            IoUtils2.close(checksum);
            IoUtils2.close(fos);
        }
        return null;
    }

    /**
     * 添加文件或文件夹到压缩包
     * @throws IOException
     */
    private static void addToZip(File file, ZipOutputStream zos, String rootPath) throws IOException {
        if (file.isDirectory()) {
            File[] childrenFiles = file.listFiles();
            if (childrenFiles != null) {
                for (File f : childrenFiles) {
                    addToZip(f, zos, rootPath);
                }
            }
        } else {
            InputStream input = null;
            try {
                // 此时传递过来的文件为文件夹下的子文件【例：1.txt等】
                String fullFilePath = file.getAbsolutePath();
                input = new FileInputStream(file);
                // Entry names are made relative to rootPath. With rootPath "/x/perform",
                // "/x/perform/a/1.txt" becomes "/a/1.txt", then "a/1.txt" once the leading
                // separator is dropped.
                String zipEntryName = fullFilePath.replace(rootPath, "");
                if (zipEntryName.startsWith("\\") || zipEntryName.startsWith("/")) {
                    zipEntryName = zipEntryName.substring(1);
                }
                ZipEntry zipEntry = new ZipEntry(zipEntryName);
                zipEntry.setSize(file.length());
                zipEntry.setTime(file.lastModified());
                zos.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1.
                while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                IoUtils2.close(input);
            }
        }
    }

    /**
     * Each call targets a file named by the current time to the second, so calls within the same
     * second append to the same file. Content is encoded with the platform default charset and
     * synced to disk before closing. Any failure is printed and swallowed.
     */
    public static void writeLog(String content) {
        String date = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss", Locale.getDefault()).format(new Date());
        String logFile = getPerformDir() + "/log_" + date + ".log";
        FileOutputStream output = null;
        try {
            File file = new File(logFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file, true);
            output.write(content.getBytes());
            output.flush();
            output.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils2.close(output);
        }
    }

    /**
     * Does nothing when the network is unavailable or zipping fails. The log files are deleted as
     * soon as the archive exists, before the upload, so they are gone whether or not the upload
     * succeeds. Upload exceptions are ignored, and the zip file itself is left in place.
     */
    public static void uploadReport(long reportId) {
        if (!ApmBetaConfig.getInstance().isNetworkAvailable()) {
            return;
        }
        final File performDir = getPerformDir();
        File zipFile = zipFile(performDir);
        if (zipFile == null) {
            return;
        }
        deleteRecursively(performDir);//zip完成立即删除
        HashMap<String, String> texts = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        texts.put("app", "android");
        texts.put("id",  reportId + "");
        files.put("fileName", zipFile);

        try {
            HttpHelper.uploadFiles("https://uploads.example/t2.php", texts, files);
        } catch (Exception e) {}
    }

    /**
     * Runs the same zip-then-delete sequence as uploadReport. Here the archive is sent under the
     * "CrashData.zip" part with app, device and OS metadata, and the upload is started
     * asynchronously.
     */
    public static void uploadCrashLog() {
        if (!ApmBetaConfig.getInstance().isNetworkAvailable()) {
            return;
        }
        final File crashDir = getPerformDir();
        File zipFile = zipFile(crashDir);
        if (zipFile == null) {
            return;
        }
        deleteRecursively(crashDir);//zip完成立即删除
        HashMap<String, String> texts = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        texts.put("filename", "CrashData.zip");
        texts.put("appid", MetricReporter.getAppBuild());
        texts.put("authtype", "1");
        texts.put("appversion", MetricReporter.getAppVersion());
        texts.put("platform", "1");
        texts.put("os", MetricReporter.getSysVersion());
        texts.put("device", MetricReporter.getDeviceModel());
        texts.put("deviceid", "10002");
        // Client time is sent in whole seconds: 5500 ms becomes "5".
        texts.put("clitime", System.currentTimeMillis() / 1000 + "");
        texts.put("vid", "" + ApmBetaConfig.getInstance().getUin());
        texts.put("channelid", MetricReporter.getAppId());
        texts.put("name", "UploadFile");
        files.put("CrashData.zip", zipFile);

        try {
            HttpHelper.uploadFilesAsync("https://logs.example/cgi-bin/log_upload?inputc=utf-8&outputf=json&outputc=utf-8&func=LogUploadNSid", texts, files);
        } catch (Exception e) {}
    }

    /**
     * The directory is created if missing on every call. If the cache directory is null,
     * File(null, "perform") yields a relative "perform" path.
     */
    private static File getPerformDir() {
        File dir = new File(getCacheDir(), "perform");
        return ensureDir(dir);
    }

    /**
     * Uses double-checked locking; volatile makes the assigned File visible to other threads once
     * it is set.
     */
    private static File getCacheDir() {
        if (cacheDir == null) {
            synchronized (CrashLogUploader.class) {
                if (cacheDir == null) {
                    cacheDir = resolveCacheDir();
                }
            }
        }
        return cacheDir;
    }

    private static File resolveCacheDir() {
        Context context = ApmContext.getInstance().getContext();
        File cacheDir =  null;
        if (context != null) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null) {
                // When the external files path does not end with the package name (e.g. it ends in
                // "/files"), its parent directory is used instead.
                if (!externalDir.getAbsolutePath().endsWith(context.getPackageName())) {
                    externalDir = externalDir.getParentFile();
                    cacheDir = ensureDir(externalDir);
                } else {
                    cacheDir = ensureDir(externalDir);
                }
            }
        }
        return cacheDir;
    }

    /**
     * The mkdirs result is not checked; the same File is returned whether or not the directory now
     * exists.
     */
    private static File ensureDir(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Deletes every regular file beneath the given path. Directories are walked but left in place,
     * and any exception stops the walk silently.
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) return;
        try {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                }
            }
        } catch (Exception e) {
            //ignore all exceptions
        }
    }
}
