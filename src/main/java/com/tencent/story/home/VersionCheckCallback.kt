package com.tencent.story.home

import com.tencent.common.util.handler.MainThreadHandler
import com.tencent.gamehelper.netscene.NetEndCallback
import com.tencent.gamehelper.statistics.EventReporter
import com.tencent.gamehelper.update.AppUpdater
import com.tencent.gamehelper.update.DownloadDbHelper
import com.tencent.gamehelper.update.DownloadTask
import org.json.JSONObject

/**
 * Handles the reply to the update check sent by HomeInitializer.checkAppUpdate. All handling is
 * posted to the main thread, where a reply that asks for an update either starts a quiet download
 * or shows an update dialog on the given activity.
 */
internal class VersionCheckCallback(private val activity: HomeBaseActivity) : NetEndCallback {

    override fun onNetEnd(errCode: Int, errSubCode: Int, errMsg: String?, json: JSONObject?, extra: Any?) {

        MainThreadHandler.getInstance().post(Runnable {
            if (errCode == 0 && errSubCode == 0) {
                // On a successful reply with a null json this throws inside the posted runnable.
                val data = json!!.optJSONObject("data")
                if (data != null && data.optBoolean("update")) {
                    val apkURL = data.optString("apkURL")
                    val isForceUpdate = data.optBoolean("force")

                    // Download quietly while the update is delayed and the apk is not ready yet.
                    if (!isForceUpdate && !(DownloadDbHelper.getInstance().isDownloadFinished(apkURL) && DownloadTask.isApkDownloaded(apkURL)) && HomeInitializer.checkUpdateDelayed()) {
                        // Built without the activity, since this branch shows no UI and only
                        // starts a Wi-Fi download.
                        val updater = AppUpdater()
                        updater.setSavePath(data.optString("md5"))
                        updater.startWifiAutoDownload(apkURL)
                    } else {
                        val updater = AppUpdater(activity)
                        updater.setForceUpdate(isForceUpdate)
                        updater.setSource(1)
                        updater.setSavePath(data.optString("md5"))
                        val clientVersion = data.optString("clientVersion")
                        updater.showUpdateDialog(data.optString("content"), apkURL, clientVersion)
                        // Reported only when the dialog is shown, not for the quiet download.
                        EventReporter.reportVersionUpdate(clientVersion)
                    }
                }
            }
        })

    }

}
