/*
 * start runs download on a new thread. It streams the url to folder.zip in the base path and posts
 * progress for each block. It then unzips the file there, stores version in GlobalPrefs under
 * folder, and posts onSuccess or onFailure. The worker and the main thread share stopped; once
 * stop or release sets it, the read loop ends and queued posts skip the callback. The zip file is
 * deleted whatever the outcome.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.log.TLog;
import com.tencent.common.util.StoragePaths;
import com.tencent.common.util.ZipUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a web function's offline package (a zip holding the folder) into the storage base
 * path, unpacks it there and records its version under the folder's name. Callbacks run on the
 * main thread.
 */
public class OfflinePackageLoader {
    private static final String TAG = "OfflinePackageLoader";

    public interface LoadCallback {
        /** percent 0..1, downloaded in KB, file size in MB. */
        void onProgress(double downloadPercent, double downloadSize, double fileSize);

        void onSuccess();

        void onFailure();
    }

    /**
     * Every callback is posted through this handler, so LoadCallback methods run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String fileUrl;
    private final String folder;
    private final int version;
    private LoadCallback callback;
    /**
     * volatile so the worker's read loop sees a stop set on the main thread.
     */
    private volatile boolean stopped;
    private Thread worker;

    /** type is the kind of package; 1 is a web function's page cache. */
    public OfflinePackageLoader(Context context, int type, String fileUrl, String folder, int version) {
        this.fileUrl = fileUrl;
        this.folder = folder;
        this.version = version;
    }

    public void setLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        stopped = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download();
                // Checked here and again inside the posted runnable, because stop can arrive after
                // the post but before it runs.
                if (!stopped) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !stopped) {
                                if (ok) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFailure();
                                }
                            }
                        }
                    });
                }
            }
        }, TAG);
        worker.start();
    }

    /** Stops reporting; a running download ends at its next block. */
    public void stop() {
        stopped = true;
    }

    public void release() {
        stop();
        callback = null;
        // Drops progress and result posts that are still queued, so none reach a callback after
        // release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private boolean download() {
        File zip = new File(StoragePaths.getBasePath() + folder + ".zip");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // 15 s to connect and 30 s per read; a timeout throws and ends in the catch as a
            // failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length, and postProgress then reports 0 percent.
            final long total = connection.getContentLength();
            long done = 0;
            // Creates the base path if it is missing, so FileOutputStream can open the file.
            zip.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(zip);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // stopped is checked before each 8 KB read, so a stop ends the copy after the
                // current block.
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One post per block: done 4096 of total 2097152 reports about 0.002, 4.0 KB
                    // and 2.0 MB.
                    postProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // A stopped download is never unpacked. The zip is unpacked into the base path itself
            // because it holds the folder.
            if (stopped || !ZipUtil.unzip(zip.getAbsolutePath(), StoragePaths.getBasePath())) {
                return false;
            }
            // The version is recorded only after a full unzip, so a failed load leaves the stored
            // value unchanged.
            GlobalPrefs.getInstance().putInt(folder, version);
            return true;
        } catch (Exception e) {
            TLog.e(TAG, "download failed " + fileUrl, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on success and failure alike, so only the unpacked folder remains.
            zip.delete();
        }
    }

    private void postProgress(final long done, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !stopped) {
                    double percent = total > 0 ? (double) done / total : 0;
                    callback.onProgress(percent, done / 1024.0, total / (1024.0 * 1024.0));
                }
            }
        });
    }
}
