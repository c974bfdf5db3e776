/*
 * Downloads one APK by splitting its byte range among several DownloadThread workers, then checks
 * the finished file's length and MD5 before reporting success. startDownload does its setup on a
 * pool thread: it reads the content length, checks free space, creates the target file and records
 * start offsets in DownloadDbHelper before starting each worker. Messages come back to
 * progressHandler, which each worker is given; it sums bytes, computes speed, counts finished
 * segments and calls the DownloadProgressListener, which must be set before startDownload. A
 * receiver registered in the constructor stops workers on network changes until
 * unregisterNetworkReceiver releases it.
 */
package com.tencent.gamehelper.update;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.util.Log;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.wegame.common.utils.NetTools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@Deprecated
public class DownloadTask {
    private int fileSize;// 文件大小
    private String url;// 请求的地址
    private Context context;
    /**
     * Set by restartDownload and never cleared here, so every later start also passes the resume
     * flag to its workers.
     */
    private boolean resumeRequested = false;// 是否需要重新恢复下载
    private int threadCount;// 线程数量
    private DownloadThread[] threads;// 下载器
    String savedPath;// 下载到保存到的文件
    private DownloadProgressListener listener;// 刷新数据的监听值
    /**
     * Picks the broadcasts the receiver listens for: wifi state and the stop action when true,
     * general connectivity changes when false.
     */
    private boolean autoDownload = false;
    /**
     * The constructor replaces null with an empty string, so the MD5 comparison in progressHandler
     * always has a non-null receiver.
     */
    private String apkMd5 = null;
    /**
     * Starts true, so a wifi-connected broadcast restarts the download only after a disconnect
     * broadcast has set it false.
     */
    private volatile boolean wifiConnected = true;
    /**
     * Volatile because startDownload clears it on the caller's thread while progressHandler sets
     * it on its own thread.
     */
    private volatile boolean errorReported = false;

    public DownloadTask(Context context, int downloadThreadCount, String downloadUrl, String md5,
                        boolean isAutoDownload) {
        this.context = context;
        threadCount = downloadThreadCount;
        url = downloadUrl;
        apkMd5 = md5;
        if (null == apkMd5)
            apkMd5 = "";
        autoDownload = isAutoDownload;
        Log.i("dltrace", "isAutoDownload:" + autoDownload + ", context:" + context);
        if (autoDownload) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("ACTION_STOP_WIFI_AUTO_DOWNLOAD");
            // From here on the receiver stays registered on this context until
            // unregisterNetworkReceiver runs.
            context.registerReceiver(networkReceiver, filter);
        } else {
            context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * 開始下載
     */
    public void startDownload() {
        TLog.i("dltrace", "startDownload! isDownloading:" + isDownloading() + ", url:" + url);
        // isDownloading is false before the first start and once every worker reports finished, so
        // a call during a transfer is ignored.
        if (isDownloading()) {
            return;
        }
        errorReported = false;

        // Keeps the connection and file setup off the caller's thread.
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection con = null;
                RandomAccessFile randOut = null;
                try {
                    if (listener == null)
                        throw new IllegalArgumentException("must set DownloadDataRefreshListener to refresh data !");

                    /** 从服务器获取资源的大小 **/
                    URL mURL = new URL(url);
                    con = (HttpURLConnection) mURL.openConnection();
                    con.setConnectTimeout(5 * 1000);
                    con.setRequestMethod("GET");
                    con.connect();
                    // getContentLength returns -1 when the server sends no length, and that value
                    // goes into the space check and the range split unchanged.
                    fileSize = con.getContentLength();

                    /** 检查空间是否足够 **/
                    if (!checkStorageAvailable(fileSize)) {
                        // This return and the one for a null path bypass the catch block, so the
                        // listener gets no callback; only the helpers' toasts reach the user.
                        return;
                    }
                    /** 建立缓存文件 **/
                    savedPath = prepareSavedPath(url);
                    if (savedPath == null) {
                        return;
                    }
                    // Opening in "rw" mode creates the file if it is absent; finally closes it
                    // again, so this only makes sure the file exists before workers get its path.
                    randOut = new RandomAccessFile(savedPath, "rw");

                    TLog.i("DownloadTools", "start download mSavedPath:" + savedPath + ", mFileSize:"
                            + fileSize);

                } catch (Exception e) {
                    // The URL goes in obj because progressHandler drops every message whose obj
                    // differs from this task's url.
                    Message msg = Message.obtain();
                    msg.obj = url;
                    msg.what = DownloadThread.MSG_ERROR;
                    if (progressHandler != null)
                        progressHandler.sendMessage(msg);
                    Log.i("dltrace", "DownloadThread.FAILED_TAG:" + e.getMessage());
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (con != null)
                            con.disconnect();
                        if (randOut != null)
                            randOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                EventReporter.reportDownloadStarted();
                DownloadDbHelper dao = DownloadDbHelper.getInstance();
                /** 分段下载 **/
                threads = new DownloadThread[threadCount];
                for (int i = 0; i < threadCount; i++) {
                    // Example: fileSize 1000 and threadCount 3 give a share of 333, so the ranges
                    // are 0–333, 333–666 and 666–1000; the last thread takes the extra byte left
                    // by integer division.
                    int downLength = i * (fileSize / threadCount);// 每个线程理论下载的开始位置
                    int downLastLength = 0;// 每个线程理论下载的结束位置
                    if (i != threadCount - 1)
                        downLastLength = downLength + fileSize / threadCount;
                    else
                        downLastLength = fileSize;// 最后一个线程下载的长度稍微长一些

                    // A row is inserted only when the lookup returns 0, so offsets saved by an
                    // earlier run stay as they are.
                    if (dao.getDownloadSize(i, url) == 0) {// 如果线程不存在
                        dao.insertDownloadInfo(i, downLength, url);
                    }

                    threads[i] = new DownloadThread(i, downLength, downLastLength, url, savedPath, progressHandler);
                    threads[i].setResume(resumeRequested);
                    threads[i].setPriority(Thread.MAX_PRIORITY);
                    threads[i].start();// 开始线程下载
                }
            }
        });
    }

    /**
     * 下載中途斷開的狀況。
     */
    public void restartDownload() {
        resumeRequested = true;
        startDownload();
    }

    /**
     * 強制中斷下載線程
     */
    public void stopThreads() {
        if (null != threads) {
            for (DownloadThread t : threads) {
                // A slot is null while the setup loop has not yet filled it.
                if (null != t)
                    t.cancel();
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean checkStorageAvailable(final long fileSize) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Posted through progressHandler so the toast runs on the handler's thread, not on the
            // pool thread that calls this method.
            progressHandler.post(new Runnable() {
                public void run() {
                    TGTToast.showToast(R.string.detect_no_sdcard);
                }
            });
            return false;
        }
        File path = new File(StoragePaths.storageDirPath);
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        long availableSpace = 0;
        // getAvailableBytes exists from API 18; older versions multiply available blocks by block
        // size, with both held as long so the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableSpace = stat.getAvailableBytes();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            availableSpace = availableBlocks * blockSize;
        }

        // Strictly greater: exactly fileSize bytes of free space counts as not enough.
        if (availableSpace > fileSize) // 有足夠的空間
            return true;
        else {
            progressHandler.post(new Runnable() {
                public void run() {
                    TGTToast.showToast(R.string.storage_not_available);
                }
            });
            return false;
        }
    }

    /**
     * 准备好要下载的目录，文件等
     */
    private String prepareSavedPath(final String url) {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirPath = StoragePaths.storageDirPath + "/update";
            File dir = new File(dirPath);
            if (!dir.exists())
                dir.mkdirs();
            path = buildApkPath(url);

            File file = new File(path);
            // A newly created file means stored offsets for this URL refer to data that is gone,
            // so they are deleted before workers start.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    DownloadDbHelper.getInstance().deleteDownloadInfo(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TGTToast.showToast(GameConfig.getInstance().getContext()
                    .getString(R.string.detect_no_sdcard));
        }
        // Null when external storage is not mounted, and startDownload then stops.
        return path;
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;
            // Only a network type of 0 acts here: all workers are cancelled and the listener gets
            // error 2.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                final int networkType = NetTools.getInstance().getNetworkType();
                if (networkType == 0) { // disconnected
                    stopThreads();
                    if (null != listener)
                        listener.onError(2);
                }
            } else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;

                    if (isConnected) {
                        // Needs both the preference and a prior disconnect, so repeated CONNECTED
                        // broadcasts do nothing.
                        if (GlobalPrefs.getInstance().getBoolean("startWifiAutoDownload", false) && !wifiConnected) {
                            wifiConnected = true;
                            // The delayed start checks wifiConnected again after 1000 ms, so a
                            // disconnect within that second cancels the restart.
                            GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                                public void run() {
                                    if (wifiConnected) {
                                        startDownload();
                                    }
                                }
                            }, 1000);
                            Log.i("dltrace", "wifi connect. mBroadcastReceiver: " + networkReceiver);
                        }
                    } else {
                        if (GlobalPrefs.getInstance().getBoolean("startWifiAutoDownload", false) && wifiConnected) {
                            wifiConnected = false;
                            stopThreads();
                            Log.i("dltrace", "wifi dis-connect. mBroadcastReceiver:" + networkReceiver);
                        }
                    }
                }
            } else if (intent.getAction().equals("ACTION_STOP_WIFI_AUTO_DOWNLOAD")) {
                Log.i("dltrace", "STOP_WIFI_AUTO_DOWNLOAD!");
                // Cancels workers without a listener callback and leaves wifiConnected unchanged.
                stopThreads();
            }

        }

    };

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * task, and handleMessage runs there. Its counters last for the task's lifetime and
     * startDownload does not reset them.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        int lastBytes = 0;// 上次计算速度时已下载的数量
        int downloadedBytes = 0;// 已经下载的数据总量
        int finishedThreads = 0;
        long lastTimeMillis = 0;
        double speedKb = 0;

        @Override
        public void handleMessage(Message msg) {
            String hostStr = (String) msg.obj;
            // A message with a null obj also fails this check and is ignored.
            if (!url.equals(hostStr)) {// 如果消息不是本任务发出的
                return;
            }

            if (msg.what == DownloadThread.MSG_PROGRESS) {
                int arg1 = msg.arg1;
                downloadedBytes += arg1;

                long currentTimeMil = System.currentTimeMillis();
                long timedelta = currentTimeMil - lastTimeMillis;// 时间差
                double percent = (double) downloadedBytes * 1.0d / (double) fileSize;
                // Within one second of the last measurement the previous speed is reused. Example:
                // 204800 new bytes over 2000 ms gives 204800 / 1024 / 2 = 100 KB/s.
                if (timedelta < 1000) { // 不足1s时沿用上次的速度
                    listener.onProgress(percent, speedKb);
                } else {
                    speedKb = (double) (downloadedBytes - lastBytes) * 1d / 1024d
                            / ((double) timedelta * 1d / 1000d);
                    listener.onProgress(percent, speedKb);
                    lastBytes = downloadedBytes;
                    lastTimeMillis = System.currentTimeMillis();
                }

                // arg2 1111 counts one worker as finished; once threadCount workers have counted,
                // the file is verified.
                if (msg.arg2 == 1111) {
                    finishedThreads += 1;
                    if (finishedThreads == threadCount) {
                        finishedThreads = 0;
                        File file = new File(savedPath);
                        String fileMD5 = Md5Utils.getFileMd5(file);

                        Log.i("dltrace", "apkMD5:" + apkMd5 + ", getFileMd5:" + fileMD5 + ", mSavedPath:"
                                + savedPath + ", exist:" + file.exists() + ", filelenght:" + file.length());

                        // Fails on a missing file, a length other than the reported content
                        // length, or an MD5 not equal to the expected one; the file and its stored
                        // offsets are then removed so the next start begins at zero, and the
                        // listener gets error 4.
                        if (!file.exists() || file.length() != fileSize || !apkMd5.equals(fileMD5)) {
                            downloadedBytes = 0;
                            TLog.i("DownloadTools",
                                    "Download fail! file.length():" + file.length() + ", file will be delete");
                            file.delete();// 下载被异常终止或文件校验失败
                            DownloadDbHelper.getInstance().deleteDownloadInfo(url);
                            listener.onError(4);
                        } else {
                            listener.onSuccess();
                        }
                    }

                } else if (msg.arg2 == 1112) {
                    // arg2 1112 also counts a finished worker, but once all have counted it only
                    // calls onSegmentsDone, with no verification and no counter reset.
                    finishedThreads += 1;
                    if (finishedThreads == threadCount) {
                        listener.onSegmentsDone();
                    }
                }
            } else if (msg.what == DownloadThread.MSG_ERROR) {
                // errorReported is cleared by startDownload, so only the first error of each start
                // reaches the listener.
                if (!errorReported) {
                    errorReported = true;
                    // Resets the finished count and cancels every worker before the listener gets
                    // error 3.
                    finishedThreads = 0;
                    stopThreads();
                    listener.onError(3);
                    EventReporter.reportDownloadFailed();
                }
            } else if (msg.what == DownloadThread.MSG_DONE) {

            }
        }
    };

    @SuppressLint("NewApi")
    public static boolean isApkDownloaded(String url) {
        boolean isDownloaded = false;
        // Only checks that a file exists at the computed path, so a partly written file also
        // counts; the check runs when storage is mounted or is not removable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            String savePath = buildApkPath(url);
            File f = new File(savePath);
            if (f.exists()) {
                isDownloaded = true;
            }
        }
        return isDownloaded;
    }

    public static String buildApkPath(String url) {
        // The path depends only on the URL, so prepareSavedPath and isApkDownloaded resolve the
        // same URL to the same file.
        return StoragePaths.storageDirPath + "/update/" + JsonUtil.toFileName(url)
                + ".apk";
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void unregisterNetworkReceiver() {
        if (null != context && null != networkReceiver) {
            try {
                context.unregisterReceiver(networkReceiver);
                // Clearing context makes a later call do nothing and also makes openUrlInBrowser
                // do nothing.
                context = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDownloading() {
        boolean isDownloading = false;
        if (null != threads) {
            for (DownloadThread t : threads) {
                // True as soon as any worker reports not finished; false while no threads array
                // exists.
                if (!t.isFinished()) {
                    isDownloading = true;
                    break;
                }
            }
        }
        return isDownloading;
    }

    public void openUrlInBrowser() {
        if (null != context) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed to start an activity from a context that is not an activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    /**
     * 设置下载过程中刷新数据的监听事件
     *
     * @param listener 下载过程中刷新数据的监听事件
     */
    public void setDownloadListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 下载过程中刷新数据的监听接口
     */
    public interface DownloadProgressListener {

        /**
         * 下载过程中刷新数据的监听事件
         *
         * @param percent  进度
         * @param speedKbs 下载速度kb/s
         */
        public void onProgress(double percent, double speedKbs);

        /**
         * This class passes 2 when the network type becomes 0, 3 on the first worker error of a
         * start, and 4 when verification fails.
         */
        public void onError(int errorType);
        public void onSuccess();

        /**
         * 在断点续传的情况下各segment下完之后调用
         */
        public void onSegmentsDone();
    }
}
