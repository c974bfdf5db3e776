/*
 * Keeps one book's download button in step with its download state, as reported by a
 * StoryDownloader. checkUpdate first paints the button from the locally held task state, then
 * fetches fresh info. On success, that info is stored, the button is shown or hidden, and the
 * download may start. During a download, the listener writes each reported flag value into
 * downloadInfo.maxThreads and redraws through updateButton, which picks visibility, state and text
 * from flag bits. A guide bubble shows at most once per user and only while foreground; release
 * must be called to drop pending callbacks and the listener.
 */
package com.tencent.story.detail

import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.PreferenceUtils
import com.tencent.common.log.TLog
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.common.widget.DownloadProgressBarButton
import com.tencent.story.sdk.BookDownloadListener
import com.tencent.story.sdk.FlagUtils
import com.tencent.story.sdk.StoryDownloader
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.download.BookDownloadInfo
import com.tencent.story.sdk.download.DownloadListener2
import com.tencent.story.sdk.download.DownloadTaskState
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.formatSize
import com.tencent.story.utils.runDelayed

/**
 * 完成下载按钮的界面更新工作
 */
class DownloadButtonHelper(
    private val context: Context,
    private val bookId: Long,
    private val downloadButton: DownloadProgressBarButton?,
    // 是否自动开启下载
    private val autoStart: Boolean
) {
    /**
     * Set only by a successful fetch; until then reportDownload does nothing and listener updates
     * use a size of 0.
     */
    private var downloadInfo: BookDownloadInfo? = null
    /**
     * Set by updateButton's fallback branch when size is positive; setForeground and onSuccess
     * then try to show the tip.
     */
    private var hasProgress = false
    private var tipPopup: DownloadTipPopup? = null
    /**
     * Makes checkUpdate read state and fetch at most once per helper.
     */
    private var requested = false
    var ready = false
    // 前端
    private var foreground = false
    // 是否已经展示过引导气泡
    private var tipShown = false

    private val updateChecker = StoryDownloader(context, bookId)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each callback stores the value it gets into downloadInfo.maxThreads, so reportDownload later
     * tests the newest flags.
     */
    private val downloadListener = object : DownloadListener2 {
        override fun onStart(updateInfo: BookDownloadInfo) {
            ready = false

            downloadInfo?.maxThreads = updateInfo.maxThreads
            updateButton(updateInfo.maxThreads, 0f, downloadInfo?.allSize ?: 0L)

            EventReporter.instance.buildAndReport(50034L, 2000) {
                put("bookId", bookId.toString())
            }
        }

        override fun onProgress(
            progress: Float,
            data: BookDownloadInfo.DownloadFileItem,
            index: Int
        ) {
            // Here index is used as the flag value, in the same way as maxThreads elsewhere.
            downloadInfo?.maxThreads = index

            updateButton(index, progress, downloadInfo?.allSize ?: 0L)
        }

        override fun onItemProgress(progress: Float, data: BookDownloadInfo.DownloadFileItem, index: Int) {
            downloadInfo?.maxThreads = index

            updateButton(index, progress, downloadInfo?.allSize ?: 0L)
        }

        override fun onItemStart(data: BookDownloadInfo.DownloadFileItem, index: Int) {
            downloadButton?.setState(1)
        }
    }

    init {
        // The flag is kept per user id; showTip checks it so the bubble appears only once per
        // user.
        doAsync {
            // 读取配置判断是否已经显示过气泡
            tipShown = PreferenceUtils.getSharedPreferences(context, AccountMgr.getInstance().myselfUserId).getBoolean("isDownloadTipPopShowed", false)
        }
        updateChecker.addListener(downloadListener)

        // A tap before the fetch succeeds starts nothing, because reportDownload returns while
        // downloadInfo is null.
        downloadButton?.setOnClickListener {
            tipPopup?.dismiss()

            reportDownload()
        }
    }

    fun setForeground(value: Boolean) {
        foreground = value

        // 进入后台时关闭气泡
        if (!value) {
            tipPopup?.dismiss()
        }

        // 如果需要显示tip但是只显示一次，只有进入前台才弹出
        if (value && hasProgress) {
            showTip()
        }
    }

    /**
     * The cached state is painted first (threadCount as flags, value as size), so the button
     * reflects local progress before the network answers.
     */
    fun checkUpdate() {
        if (!requested) {
            requested = true
            val state = updateChecker.getDownloadState()
            updateButton(state.threadCount, state.progress, state.value.toLong())
            requestUpdate(state)
        }
    }

    /**
     * state is kept so that onFail can still decide on visibility using the cached size.
     */
    private fun requestUpdate(state: DownloadTaskState) {
        updateChecker.fetchDownloadInfo(object : BookDownloadListener {
            override fun onSuccess(hasSize: Boolean, hasInfo: Long, data: BookDownloadInfo, secureInfo: ResourceInfo) {
                data.hasSize = hasSize

                updateButton(data.maxThreads, data.progress, data.allSize)

                // The LayoutTransition is installed 1000 ms later, so this first visibility change
                // is not animated by it but later ones are.
                if (data.allSize > 0) {
                    runDelayed({
                        (downloadButton?.parent as? ViewGroup)?.layoutTransition = LayoutTransition()
                    }, 1000)

                    downloadButton?.visibility = View.VISIBLE
                } else {
                    // 取消动画，直接消失！
                    (downloadButton?.parent as? ViewGroup)?.layoutTransition = null

                    downloadButton?.visibility = View.GONE
                }

                downloadInfo = data

                if (hasProgress) {
                    showTip()
                }

                ready = hasSize

                if (autoStart) {
                    reportDownload()
                }
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                TLog.e(TAG, "checkUpdate failed:$errorInfo, $errorCode")

                // With a positive cached size, the button stays as painted from the cached state.
                if (state.value.toLong() <= 0) {
                    // 取消动画，直接消失！
                    (downloadButton?.parent as? ViewGroup)?.layoutTransition = null

                    downloadButton?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * No event and no resume when info is missing or bookId <= 0. If flag 16 is clear and hasSize
     * holds, resumeDownload is always called, while the event is sent only when flags 8 and 4 are
     * also clear: 50032 with flag 2, otherwise 50031. Example: flags with only 4 set give no event
     * but still resume.
     */
    private fun reportDownload() {
        val info = downloadInfo ?: return

        if (info.bookId <= 0) {
            return
        }

        if (!FlagUtils.isFlag16Set(info.maxThreads) && info.hasSize) {
            if (!FlagUtils.isFlag8Set(info.maxThreads) && !FlagUtils.isFlag4Set(info.maxThreads) && !FlagUtils.isFlag16Set(info.maxThreads)) {
                if (FlagUtils.isFlag2Set(info.maxThreads)) {
                    EventReporter.instance.buildAndReport(50032L, 2000) {
                        put("bookId", info.bookId.toString())
                    }
                } else {
                    EventReporter.instance.buildAndReport(50031L, 2000) {
                        put("bookId", info.bookId.toString())
                    }
                }
            }

            updateChecker.resumeDownload(info)
        }
    }

    /**
     * tipShown is set and persisted at once, before the 500 ms callback runs. So if the callback
     * finds the app in the background, or a zero coordinate, the bubble is still counted as shown.
     */
    private fun showTip() {
        // 如果显示过了
        if (tipShown) return

        // 需要在前台才显示
        if (foreground) {
            handler.postDelayed({
                // Foreground can change during the 500 ms wait, so it is checked again.
                if (!foreground) return@postDelayed
                tipPopup = DownloadTipPopup(context)
                val location = IntArray(2)

                downloadButton?.getLocationOnScreen(location)

                if (location[0] != 0 && location[1] != 0) {
                    // Centers a 134dp-wide bubble over the button. Example: x=300, width 200px,
                    // 134dp=402px gives 300 + (200-402)/2 = 300 - 101 = 199.
                    val left = location[0] + ((downloadButton?.width ?: 0) - DisplayUtils.dpToPx(context, 134f)) / 2

                    tipPopup?.showAtLocation(
                        downloadButton,
                        Gravity.NO_GRAVITY,
                        left, // 中间位置
                        location[1] - (downloadButton?.height ?: 0) - DisplayUtils.dpToPx(context, 20f)// 按钮上方20dp
                    )

                    // 气泡3s后消失
                    handler.postDelayed({
                        try {
                            tipPopup?.dismiss()
                        } catch (e: Exception) {
                        }
                    }, 3000L)
                }
            }, 500L)

            // 标记已经显示
            tipShown = true
            PreferenceUtils.getSharedPreferences(context, AccountMgr.getInstance().myselfUserId)
                .edit().putBoolean("isDownloadTipPopShowed", true).apply()
        }
    }

    /**
     * Branch order matters: a set flag 16 combined with flag 1 or 2 hides the button before flag 8
     * or 4 is checked. In the fallback branch only the text changes, and a size of 0 leaves the
     * button untouched.
     */
    private fun updateButton(flag: Int, progress: Float, size: Long) {
        if (FlagUtils.isFlag1Set(flag) && FlagUtils.isFlag16Set(flag)) { //更新失败
            downloadButton?.visibility = View.GONE
        } else if (FlagUtils.isFlag2Set(flag) && FlagUtils.isFlag16Set(flag)) {// 更新包生成失败
            downloadButton?.visibility = View.GONE
        } else if (FlagUtils.isFlag8Set(flag)) {// 下载完成
            downloadButton?.visibility = View.VISIBLE
            downloadButton?.setState(2)
            downloadButton?.setMProgress(progress)
        } else if (FlagUtils.isFlag4Set(flag)) {// 下载中
            downloadButton?.visibility = View.VISIBLE
            downloadButton?.setState(1)
            downloadButton?.setMProgress(progress)
        } else {
            if (size > 0) {
                hasProgress = true

                // Flag 8 is already known to be clear here, so this is effectively flag 2 set
                // without flag 16.
                if (FlagUtils.isFlag2Set(flag) && !FlagUtils.isFlag8Set(flag) && !FlagUtils.isFlag16Set(flag)) {//有更新 且 无下载文件
                    downloadButton?.setButtonText("更新(${formatSize(size)})")
                } else {//其他情况
                    downloadButton?.setButtonText("下载(${formatSize(size)})")
                }
            }
        }
    }

    /**
     * Pending tip callbacks are removed, including the 3 s dismiss, so a bubble already showing is
     * not closed here.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        updateChecker.removeListener(downloadListener)
    }

    companion object {
        private const val TAG = "DownloadButtonHelper"
    }
}
