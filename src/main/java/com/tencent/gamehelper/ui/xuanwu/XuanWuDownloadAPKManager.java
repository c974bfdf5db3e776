/*
 * Moves one game's component APK through State: checkForUpdates asks the server and sets
 * CHECKFORUPDATESUCCESS when a newer or first copy is needed, startDownload fetches it with
 * DownloadTask, and install copies it into place on a pool thread and records its version in
 * GlobalPrefs. Managers live per game id in a static SparseArray and are released together. The
 * listener field is copied to a local before each call, so a concurrent release that clears it
 * cannot break a call already under way.
 */
package com.tencent.gamehelper.ui.xuanwu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseArray;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.AppUpdateScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.update.DownloadTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps one X5 game's component APK (games 10020 and 10021) up to date: asks /app/update with
 * from "xuanwu_<gameId>" for the current component (apkURL, md5, clientVersion), downloads it and
 * installs it under its own folder. One manager per game id.
 */
public class XuanWuDownloadAPKManager {
    private static final String TAG = "XuanWuDownloadAPKManager";

    public enum State {
        CHECKINGFORUPDATES, CHECKFORUPDATESUCCESS, CHECKFORUPDATESFAIL, DOWNLOADING, DOWNLOADFAIL, DOWNLOADFINISH
    }

    public interface DownloadListener2 {
        void onDownloadProgress(double progress, double total);

        void onCheckUpdateResult();

        void onDownloadFailed();

        void onDownloadFinished();

        void onApkReplaced();

        void onInstallProgress(int progress);
    }

    private static final SparseArray<XuanWuDownloadAPKManager> instances = new SparseArray<>();

    private final int gameId;
    /**
     * volatile because install writes it from a pool thread while getState may read it from
     * another.
     */
    private volatile State state;
    private DownloadListener2 listener;
    private DownloadTask downloadTask;
    private String apkUrl;
    private String apkMd5;
    private int serverVersion;

    private XuanWuDownloadAPKManager(int gameId) {
        this.gameId = gameId;
        // Nothing installed yet reads as DOWNLOADFINISH with version 0, which XuanWuFragment answers with
        // the first check; only an installed version whose file is gone starts as a failed check.
        state = getInstalledVersion() <= 0 || new File(getApkPath()).exists() ? State.DOWNLOADFINISH : State.CHECKFORUPDATESFAIL;
    }

    /**
     * Shares its lock with release, so no manager is created while the array is cleared; repeated
     * calls for one id return the same object.
     */
    public static synchronized XuanWuDownloadAPKManager getInstance(int gameId) {
        XuanWuDownloadAPKManager manager = instances.get(gameId);
        if (manager == null) {
            manager = new XuanWuDownloadAPKManager(gameId);
            instances.put(gameId, manager);
        }
        return manager;
    }

    /** Checks the game's component once its tab is set up. */
    public static void prepare(int gameId) {
        getInstance(gameId).checkForUpdates();
    }

    /** Stops every download and forgets the managers. */
    public static synchronized void release() {
        // Listeners are cleared first so callbacks from a stopping task find null; getInstance
        // afterwards builds fresh managers.
        for (int i = 0; i < instances.size(); i++) {
            XuanWuDownloadAPKManager manager = instances.valueAt(i);
            manager.listener = null;
            if (manager.downloadTask != null) {
                manager.downloadTask.stopThreads();
                manager.downloadTask.unregisterNetworkReceiver();
                manager.downloadTask = null;
            }
        }
        instances.clear();
    }

    public State getState() {
        return state;
    }

    public void setDownloadListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public String getApkPath() {
        // Each game id gets its own folder, so two games never share a file.
        return StoragePaths.storageDirPath + "/xuanwu/" + gameId + "/game.apk";
    }

    public int getInstalledVersion() {
        // 0 means nothing installed; install stores the version here after a complete copy.
        return GlobalPrefs.getInstance().getInt("XUANWU_INSTALLED_VERSION_" + gameId, 0);
    }

    public void setInstalledVersion(int version) {
        GlobalPrefs.getInstance().putInt("XUANWU_INSTALLED_VERSION_" + gameId, version);
    }

    public void checkForUpdates() {
        // A check or download already running is left alone; any other state, a failed one
        // included, starts a new check.
        if (state == State.DOWNLOADING || state == State.CHECKINGFORUPDATES) {
            return;
        }
        state = State.CHECKINGFORUPDATES;
        // Listeners see CHECKINGFORUPDATES before the request goes out.
        notifyCheckResult();
        AppUpdateScene scene = new AppUpdateScene("xuanwu_" + gameId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object data) {
                JSONObject updateObj = resp == null ? null : resp.optJSONObject("data");
                // Installed needs both a recorded version and the file; either alone counts as not
                // installed.
                boolean installed = getInstalledVersion() > 0 && new File(getApkPath()).exists();
                if (errType == 0 && errCode == 0 && updateObj != null) {
                    apkUrl = updateObj.optString("apkURL");
                    apkMd5 = updateObj.optString("md5");
                    serverVersion = parseVersion(updateObj.optString("clientVersion"));
                    // Example: update true, clientVersion "12" and installed 10 give newer; a
                    // version that does not parse becomes 0 and never counts as newer.
                    boolean newer = updateObj.optBoolean("update") && serverVersion > getInstalledVersion();
                    // A missing component is fetched after any successful reply, even when the
                    // server reports no update.
                    state = newer || !installed ? State.CHECKFORUPDATESUCCESS : State.DOWNLOADFINISH;
                } else {
                    // On a failed request an installed component stays usable as DOWNLOADFINISH;
                    // with none, the state is CHECKFORUPDATESFAIL.
                    state = installed ? State.DOWNLOADFINISH : State.CHECKFORUPDATESFAIL;
                }
                notifyCheckResult();
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    public void startDownload() {
        // Without a url from a successful check there is nothing to fetch, so a check starts
        // instead.
        if (apkUrl == null || apkUrl.length() == 0) {
            checkForUpdates();
            return;
        }
        if (downloadTask != null) {
            // The previous task's network receiver is unregistered before the field is replaced.
            downloadTask.unregisterNetworkReceiver();
        }
        state = State.DOWNLOADING;
        downloadTask = new DownloadTask(GameConfig.getInstance().getContext(), 3, apkUrl, apkMd5, false);
        downloadTask.setDownloadListener(new DownloadTask.DownloadProgressListener() {
            @Override
            public void onProgress(double percent, double speedKbs) {
                DownloadListener2 l = listener;
                if (l != null) {
                    // Listeners get DownloadTask's percent with a fixed total of 1.
                    l.onDownloadProgress(percent, 1);
                }
            }

            @Override
            public void onError(int errorType) {
                TLog.e(TAG, "download failed " + errorType + " game " + gameId);
                state = State.DOWNLOADFAIL;
                DownloadListener2 l = listener;
                if (l != null) {
                    l.onDownloadFailed();
                }
            }

            @Override
            public void onSuccess() {
                // Captured before the pool hop, so install uses this task's saved path even if a
                // later download replaces the field.
                final DownloadTask task = downloadTask;
                task.unregisterNetworkReceiver();
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        install(task.getSavedPath());
                    }
                });
            }

            @Override
            public void onSegmentsDone() {
            }
        });
        downloadTask.startDownload();
    }

    public void retryDownload() {
        startDownload();
    }

    private void notifyCheckResult() {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onCheckUpdateResult();
        }
    }

    /** Copies the downloaded file over the component and records its version (on a pool thread). */
    private void install(String downloadedPath) {
        // Read before copying: a version above 0 means an older component is being replaced, which
        // later fires onApkReplaced.
        boolean replaced = getInstalledVersion() > 0;
        File target = new File(getApkPath());
        target.getParentFile().mkdirs();
        File source = new File(downloadedPath);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // At least 1 so an empty file cannot divide by zero.
            long total = Math.max(1, source.length());
            long copied = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                copied += n;
                DownloadListener2 l = listener;
                if (l != null) {
                    // Example: 3 MB copied of 12 MB reports 25.
                    l.onInstallProgress((int) (copied * 100 / total));
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, "install failed game " + gameId, e);
            // The partly written target is deleted and the state becomes DOWNLOADFAIL; the
            // downloaded source is kept.
            target.delete();
            state = State.DOWNLOADFAIL;
            DownloadListener2 l = listener;
            if (l != null) {
                l.onDownloadFailed();
            }
            return;
        }
        // The downloaded file is removed only after a full copy.
        source.delete();
        Context context = GameConfig.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(target.getPath(), 0);
        // Prefers the versionCode read from the copied APK, else the server version but at least
        // 1, so the component counts as installed: no package info and serverVersion 0 store 1.
        setInstalledVersion(info != null && info.versionCode > 0 ? info.versionCode : Math.max(1, serverVersion));
        state = State.DOWNLOADFINISH;
        DownloadListener2 l = listener;
        if (l != null) {
            // onApkReplaced comes before onDownloadFinished, and only when a version was installed
            // before.
            if (replaced) {
                l.onApkReplaced();
            }
            l.onDownloadFinished();
        }
    }

    private static int parseVersion(String version) {
        try {
            // Surrounding spaces are trimmed; any text that is not a whole number gives 0, the
            // same as no version.
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
