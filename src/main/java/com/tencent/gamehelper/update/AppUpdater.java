/*
 * Drives the in-app update flow. showUpdateDialog picks its buttons from two things: whether a
 * finished APK is already recorded for the URL, and the force-update flag. checkNetworkAndDownload
 * puts a prompt in front of a foreground download when on mobile data, and showDownloadDialog runs
 * that download behind a progress dialog. startWifiAutoDownload fetches the APK silently over
 * Wi-Fi instead. The paths share state through GlobalPrefs flags and DownloadDbHelper records,
 * which the next showUpdateDialog reads. Both dialog methods do nothing unless the Activity
 * constructor was used.
 */
package com.tencent.gamehelper.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.wegame.common.utils.NetTools;

import java.io.File;

public class AppUpdater {

    private final int OPTION_NONE = 0;//取消更新,记录稍后提醒时间
    private final int OPTION_FIRST = 1; //安装更新 && 重新下载
    private final int OPTION_SECOND = 2; //取消更新 && 终止

    /**
     * Application Context from GameConfig, used for strings, broadcasts and starting activities
     * even when an Activity is present.
     */
    private Context context;
    private Activity activity;
    /**
     * When true the update dialog cannot be cancelled, and its negative button exits the app
     * unless an APK is already downloaded.
     */
    private boolean forceUpdate;
    /**
     * Read only in showDownloadDialog: 1 makes cancelling the download exit the app, 2 relabels
     * the negative button as back and adds module reports.
     */
    private int source;
    private String savePath;

    /**
     * Static, so it is shared by every AppUpdater and allows at most one silent Wi-Fi download at
     * a time.
     */
    private static boolean downloading = false;

    public AppUpdater() {
        context = GameConfig.getInstance().getContext();
    }

    public AppUpdater(Activity activity) {
        this.activity = activity;
        context = GameConfig.getInstance().getContext();
    }

    /**
     * Must be called before showUpdateDialog, which reads the flag once while building the dialog.
     */
    public void setForceUpdate(boolean verifyFailureForceUpdate) {
        forceUpdate = verifyFailureForceUpdate;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * 显示更新对话框
     *
     * @param updateMessage 更新内容
     * @param url 更新路径//跳转地址
     * @param version 版本号
     */
    public void showUpdateDialog(final String updateMessage, final String url, final String version) {
        // Without an Activity no dialog can be built, so the call returns at once.
        if (this.activity == null) {
            return;
        }
        // Counts as downloaded only when the database marks the URL finished and the APK file also
        // exists, so a deleted file falls back to the download path.
        final boolean downloadFinish = DownloadDbHelper.getInstance().isDownloadFinished(url)
                && DownloadTask.isApkDownloaded(url);

        final UpdatedDialog updatedDialog = new UpdatedDialog(this.activity);
        updatedDialog.setCancelable(!forceUpdate);
        updatedDialog.setUpdateMessage(updateMessage);
        updatedDialog.setForceUpdate(forceUpdate);

        TextView btnNegative = (TextView)updatedDialog.findViewById(R.id.btnNegative);
        TextView btnPositive = (TextView)updatedDialog.findViewById(R.id.btnPositive);
        // Single-element array so the anonymous listener can read the option chosen below; it
        // keeps OPTION_SECOND only for a forced update with no finished download.
        final int[] choice = {OPTION_SECOND};
        if (downloadFinish) {
            btnNegative.setText(context.getString(R.string.re_download));
            //当wifi自动更新时，展示取消和省流量升级
            if (GlobalPrefs.getInstance().getBoolean("isWifiAutoDownload")){
                btnPositive.setText("省流量升级");
                btnNegative.setText("取消");
                // With a Wi-Fi auto-downloaded APK, the negative button only postpones.
                choice[0] = OPTION_NONE;
            } else {
                btnPositive.setText(context.getString(R.string.install));
                btnNegative.setText(context.getString(R.string.re_download));
                // Here the negative button throws the stored APK away and downloads it again.
                choice[0] = OPTION_FIRST;
            }
        } else if (!forceUpdate) {
            btnNegative.setText(context.getString(R.string.cancel));
            choice[0] = OPTION_NONE;
        }

        final boolean downloadedFlag = downloadFinish;//用于免留量和下载安装

        updatedDialog.setOnUpdateClickListener(new UpdatedDialog.UpdateClickListener() {
            @Override
            public boolean onPositiveClicked() {
                boolean ret = true;
                // ret becomes false when the install-source permission was missing and the
                // settings screen was opened instead of the installer.
                if (downloadedFlag) {
                    // 如果已经下载好APK,直接安装
                    ret = installApkIfAllowed(activity, DownloadTask.buildApkPath(url));
                    if (ret) {
                        EventReporter.reportVersionCheckNick();
                    }
                } else {
                    checkNetworkAndDownload(updateMessage, url, version);
                }
                return ret;
            }

            @Override
            public boolean onNegativeClicked() {
                if (choice[0] == OPTION_FIRST) {
                    updatedDialog.dismiss();
                    DownloadDbHelper.getInstance().deleteDownloadInfo(url);
                    // Both the database record and the file are removed, so the next
                    // showUpdateDialog no longer treats the URL as downloaded.
                    BitmapFileUtils.deleteFile(DownloadTask.buildApkPath(url));
                    // 重新下载文件
                    checkNetworkAndDownload(updateMessage, url, version);
                } else if (choice[0] == OPTION_SECOND) {
                    // A refused forced update clears the postpone timestamp and leaves the app.
                    GlobalPrefs.getInstance().remove("KEY_UPDATE_DELAY");
                    exitApp();
                } else {
                    //当是OPTION_NONE的时候
                    if (choice[0] == OPTION_NONE) {
                        // Records when the user postponed the update.
                        GlobalPrefs.getInstance().putLong("KEY_UPDATE_DELAY", System.currentTimeMillis());
                    } else {
                        GlobalPrefs.getInstance().remove("KEY_UPDATE_DELAY");
                    }
                    updatedDialog.dismiss();
                    // A postponed update with no APK yet still tries the silent download, which
                    // runs only when the WIFI_AUTO_UPDATE setting is 1.
                    if (!downloadedFlag) {
                        startWifiAutoDownload(url);
                    }
                }
                return true;
            }

            @Override
            public boolean onJumpToWebClicked() {
                //在浏览器中打开更新地址
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the application Context, not an Activity, starts
                // the browser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                updatedDialog.dismiss();
                return true;
            }
        });
        // The dialog is not shown over an Activity that is already finishing.
        if (!activity.isFinishing()) {
            updatedDialog.show();
        }
    }

    /**
     * Returns true only after handing the file to the system installer; false means the
     * unknown-sources settings screen was opened and nothing was installed.
     */
    static boolean installApkIfAllowed(Context ctx, String path) {
        if (checkInstallPermission((ctx))){
            launchInstaller(ctx, path);
            return true;
        } else {
            return false;
        }
    }
    /**
     * On API 26 and above, installing needs the per-app permission to install unknown apps. When
     * it is missing, this opens that settings page for the current package as a side effect and
     * returns false. Older versions always pass.
     */
    private static boolean checkInstallPermission(Context ctx){
        //8.0以上要判断“允许安装来自此来源的应用”权限
        if (Build.VERSION.SDK_INT >= 26){
            PackageManager pm = ctx.getPackageManager();
            if (!pm.canRequestPackageInstalls()){
                Uri packageUri = Uri.parse("package:" + ctx.getPackageName());
                Intent intent = new Intent(
                        "android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageUri);
                ctx.startActivity(intent);
                return false;
            }
        }
        return true;
    }
    /**
     * Opens the APK through ACTION_VIEW with the package-archive MIME type and a file URI.
     * NEW_TASK is set because ctx need not be an Activity.
     */
    private static void launchInstaller(Context ctx, String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    private void checkNetworkAndDownload(final String updateMessage, final String url, final String version) {
        int networkType = NetTools.getInstance().getNetworkType();
        // Any network type other than 0 and 2 starts the download without a prompt.
        if (networkType == 0) {
            // 无网络
            TGTToast.showToast(R.string.network_unavaliable);
        } else if (networkType == 2){
            // 移动网络下先提示流量消耗
            if (this.activity != null) {
                // Only the dialog's right button continues to the download.
                CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle(context.getString(R.string.tips));
                dialog.setMessage(context.getString(R.string.network_warning_2g));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDownloadDialog(updateMessage, url, version);
                    }
                });
                // The cast requires the Activity to be a BaseActivity, for its support
                // FragmentManager.
                dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "show_download_choose");
            }
        } else {
            showDownloadDialog(updateMessage, url, version);
        }
    }

    /**
     * Returns early unless Wi-Fi auto update is enabled. The downloading flag then blocks further
     * calls until success, error or onSegmentsDone clears it.
     */
    public void startWifiAutoDownload(final String url) {
        //校验是否已经开启
        if (GlobalPrefs.getInstance().getInt("WIFI_AUTO_UPDATE") != 1 || downloading){
            return;
        }
        downloading = true;
        final DownloadTask task = new DownloadTask(context, 1, url, this.savePath, true);
        task.setDownloadListener(new DownloadTask.DownloadProgressListener() {

            @Override
            public void onProgress(double d1, double d2) { }

            @Override
            public void onSegmentsDone() {
                downloading = false;
            }

            @Override
            public void onSuccess() {
                Log.i("jsmith", "onFinished");
                downloading = false;
                task.unregisterNetworkReceiver();
                // The progress record is swapped for a finished record, so the next
                // showUpdateDialog treats the APK as downloaded.
                DownloadDbHelper.getInstance().deleteDownloadInfo(url);
                DownloadDbHelper.getInstance().insertFinishedInfo(url, 1);
                GlobalPrefs.getInstance().putBoolean("startWifiAutoDownload", false);
            }

            @Override
            public void onError(int errcode) {
                downloading = false;
            }
        });
        // The task starts only on Wi-Fi, but the flags below are set either way. A later update
        // dialog with a finished APK then offers the data-saving upgrade.
        if (NetworkUtil.isWifiConnected(context)) {
            Log.i("jsmith", "wifi startDownload");
            task.startDownload();
        }
        GlobalPrefs.getInstance().putBoolean("isWifiAutoDownload", true);
        GlobalPrefs.getInstance().putBoolean("startWifiAutoDownload", true);
    }

    /**
     * Foreground download with a progress dialog; does nothing without an Activity.
     */
    private void showDownloadDialog(final String updateMessage, final String url, final String version) {
        if (activity != null) {
            // Stops any silent Wi-Fi download and clears both Wi-Fi flags, so the next update
            // dialog will not show the data-saving option.
            context.sendBroadcast(new Intent("ACTION_STOP_WIFI_AUTO_DOWNLOAD"));
            GlobalPrefs.getInstance().putBoolean("isWifiAutoDownload", false);
            GlobalPrefs.getInstance().putBoolean("startWifiAutoDownload", false);
            final DownloadTask task = new DownloadTask(context, 2, url, this.savePath, false);
            final DownloadDialog dialog = new DownloadDialog(activity);
            if (source == 2) {
                TextView btnNegative = (TextView)dialog.findViewById(R.id.btnNegative);
                btnNegative.setText(context.getString(R.string.back));
            }
            // Stays non-cancelable until onError allows it.
            dialog.setCancelable(false);
            dialog.setUpdateMessage(updateMessage);
            dialog.setDownloadActionCallback(new DownloadDialog.DownloadActionListener() {
                @Override
                public void onInstallClicked() {

                    // A NullPointerException anywhere in the install path is caught and shown as
                    // an install-error toast.
                    try {
                        // 点击“安装”
                        if (installApkIfAllowed(activity, task.savedPath)){
                            EventReporter.reportVersionChange(DeviceInfo.getInstance().getAppVersion(), version);
                            if (source == 2) {
                                EventReporter.reportModule20307();
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        TGTToast.showToast(R.string.install_err);
                        if (source == 2) {
                            EventReporter.reportModule20308();
                        }
                    }
                }

                @Override
                public void onCancelClicked() {
                    // "后台更新"和"取消'
                    // 直接退出时,需要终止读取数据线程
                    task.stopThreads();
                    dialog.dismiss();
                    // Only source 1 treats cancelling the download as leaving the app.
                    if (source == 1) {
                        exitApp();
                    }
                }
            });
            dialog.setRetryActionCallback(new DownloadDialog.RetryCallback() {
                @Override
                public void onRetryFailed(int errcode) {
                    // With a network available the same task restarts; otherwise the dialog stays
                    // in its failed state.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        dialog.notifyFailed(errcode);
                        TGTToast.showToast(R.string.network_unavaliable);
                    } else {
                        task.restartDownload();
                    }
                }

                @Override
                public void onRetryClicked() {
                    task.openUrlInBrowser();
                }
            });
            // However the dialog closes, the task's threads stop and its network receiver is
            // unregistered.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    task.stopThreads();
                    task.unregisterNetworkReceiver();
                }
            });
            task.setDownloadListener(new DownloadTask.DownloadProgressListener() {

                @Override
                public void onProgress(double d1, double d2) {
                    dialog.refreshDownloadStatus(d1, d2);
                }

                @Override
                public void onSegmentsDone() {
                    TGTToast.showToast(R.string.download_cancel);
                }

                @Override
                public void onSuccess() {
                    dialog.notifyFinished();
                    EventReporter.reportVersionInstall(url);
                    DownloadDbHelper.getInstance().deleteDownloadInfo(url);
                    DownloadDbHelper.getInstance().insertFinishedInfo(url, 1);
                }

                @Override
                public void onError(int errcode) {
                    switch (errcode) {
                        // Error code 2 is shown as the network being unavailable; every other code
                        // as a generic download error.
                        case 2:
                        TGTToast.showToast(R.string.network_unavaliable);
                        break;
                        default:
                            TGTToast.showToast(R.string.download_err);
                            break;
                        }
                    dialog.notifyFailed(errcode);
                    dialog.setCancelable(true);
                }
            });
            // The dialog is shown before the task starts, so progress callbacks have a visible
            // dialog to update.
            dialog.show();
            task.startDownload();
            EventReporter.reportVersionDownload(url);
        }
    }

    /**
     * Removes pending what=1 messages from the shared GameConfig handler. It then finishes the
     * Activity if it is MainActivity, and otherwise kills the whole process.
     */
    private void exitApp() {
        GameConfig.getInstance().getHandler().removeMessages(1);
        if (this.activity instanceof MainActivity) {
            activity.finish();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
