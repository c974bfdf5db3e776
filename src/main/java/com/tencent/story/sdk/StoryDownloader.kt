/*
 * Coordinates downloading of one book. The companion keeps a single DownloadManager per book id in
 * a shared map; ensureDownloader creates it lazily, and it is evicted when a
 * BookDownloadFinishEvent for that book arrives. fetchDownloadInfo asks the server for download
 * info, merges in the local state from getDownloadState, and hands the result to a
 * BookDownloadListener. resumeDownload then checks the network before passing that info to the
 * shared manager. Companion helpers read download records, status and file paths from the bean
 * cache and the book files.
 */
package com.tencent.story.sdk

import android.content.Context
import android.view.View
import com.tencent.bible.download.SectionManager
import com.tencent.bible.utils.FileUtils
import com.tencent.bible.utils.NetworkUtil
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog
import com.tencent.gamehelper.config2.GameConfig
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.netscene.base.JsonRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.base.dialog.WifiTipDialog
import com.tencent.story.net.RequestExecutor
import com.tencent.story.net.ResponseHandler
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.download.BookDownloadInfo
import com.tencent.story.sdk.download.BookFileUtils
import com.tencent.story.sdk.download.DBCacheManager
import com.tencent.story.sdk.download.DownloadListener2
import com.tencent.story.sdk.download.DownloadManager
import com.tencent.story.sdk.download.DownloadTaskState
import com.tencent.story.utils.JsonWrapper
import com.tencent.story.utils.MobileDataTip
import org.json.JSONObject
import java.io.File

class StoryDownloader(private val context: Context, val bookId: Long) {


    companion object {
        val TAG = StoryDownloader::class.java.simpleName
        /**
         * Failure code passed to onFail when the server reply yields no usable download info.
         */
        private var stateCode = 567
        private val networkChangeListener: NetworkUtil.NetworkChangeListener = NetWorkChangeLogger()
        /**
         * Shared by every StoryDownloader instance and keyed by book id; entries are added and
         * removed while synchronizing on the map itself.
         */
        private val downloaders = HashMap<Long, DownloadManager>()

        /**
         * Runs once, when the companion is first used, so the event listener and the network
         * listener are each registered a single time.
         */
        init {
            // drop the cached downloader of the book named by the event
            EventCenter.getInstance().addTypedListener(GameEvents.BookDownloadFinishEvent::class.java, BookRemovedListener())
            // listen network change
            NetworkUtil.addNetworkChangeListener(GameConfig.getInstance().context, networkChangeListener)
        }

        /**
         * Builds one DownloadInfo per cached record whose status is 1 or 2 and whose book config
         * is not empty; other records are skipped, and a null or empty cache gives an empty list.
         */
        fun getAllDownloadInfos(context: Context): ArrayList<DownloadInfo> {
            val allInfos = ArrayList<DownloadInfo>()
            // read the download records from the bean cache
            val beans = DBCacheManager[context].getAll()
            if (beans == null || beans.isEmpty()) {
                return allInfos
            }
            TLog.i(TAG, "get ${beans.size} items from bean cache.")
            for (bean in beans) {
                TLog.i(StoryDownloader.TAG, "bean status:" + bean.status)
                if (bean.status == 1 ||
                        bean.status == 2) {
                    val info = BookFileUtils.readInnerConfig(bean.bookId)
                    TLog.i(TAG, "config info$info")
                    if (info.isNotEmpty()) {
                        val downloadedSize = bean.downloadedSize
                        val section = SectionManager.getSection(context, bean.downloadingUrl)
                        // Adds the partial section of the file still downloading: for example, 300
                        // recorded bytes plus a 200-byte section gives 500.
                        val size = if (section != null) downloadedSize + section.size else downloadedSize
                        val config = JsonWrapper.create(info)
                        allInfos.add(DownloadInfo(bean.bookId, size, config.getJsonObject()))
                    }
                }
            }
            return allInfos
        }


        /**
         * Runs getAllDownloadInfos on a background thread; the callback is then invoked on the UI
         * thread.
         */
        fun loadDownloadInfosAsync(context: Context, callback: (ArrayList<StoryDownloader.DownloadInfo>) -> Unit) {
            ThreadPool.runOnNonUIThread(StoryDownloader.LoadDownloadInfosTask(context, callback))
        }

        /**
         * Removes the book directory first, then its cache record, and then broadcasts
         * BookDeletedEvent with the book id.
         */
        fun deleteDownload(context: Context, bookId: Long) {
            val dirPath = BookFileUtils.getBookDir(bookId)
            FileUtils.deleteFile(File(dirPath), false)
            DBCacheManager[context].deleteByBookId(bookId)
            EventCenter.getInstance().sendObjectEvent(GameEvents.BookDeletedEvent().apply { this.bookId = bookId })
        }

        /**
         * Maps the stored status text to a flag value: "1" gives withFlag16, any other non-empty
         * text gives withFlag8, and no status gives withFlag32. These are the same families
         * getDownloadState uses for threadCount.
         */
        fun getStatus(bookId: Long): Int {
            val info = BookFileUtils.readInnerStatus(bookId)
            return if (info.isNotEmpty()) {
                if ("1" == info) {
                    FlagUtils.withFlag16(1)
                } else FlagUtils.withFlag8(1)
            } else FlagUtils.withFlag32(1)
        }

        /**
         * Returns an empty string when the book has no stored config; otherwise it resolves the
         * config's indexFile entry to a file URL.
         */
        fun getIndexFilePath(bookId: Long): String {
            val info = BookFileUtils.readInnerConfig(bookId)
            return if (info.isNotEmpty()) {
                val config = JsonWrapper.create(info)
                val indexFileName = config.getString("indexFile")
                BookFileUtils.getFileUrl(bookId, indexFileName)
            } else {
                ""
            }
        }
    }

    data class DownloadInfo(val bookId: Long, val size: Long, val config: JSONObject) {}

    /**
     * Prefers live progress from the shared DownloadManager. Only when no manager exists, or it
     * reports nothing, is the state rebuilt from the cache record.
     */
    fun getDownloadState(): DownloadTaskState {
        val state = DownloadTaskState()
        val downloader = downloaders[bookId]
        var info: DownloadTaskState? = null
        if (downloader != null) {
            info = downloader.getProgressInfo()
        }
        if (info != null) {
            state.progress = info.progress
            state.threadCount = info.threadCount
            state.value = info.value
            state.status = info.status
        } else {
            val bean = DBCacheManager[context].getByBookId(bookId)
            if (bean != null) {
                val downloadSize = bean.downloadedSize
                val threadCount: Int
                state.value = bean.totalSize
                state.status = bean.downloadIndex
                // Status 1 leaves progress at its default; any other status computes a percentage.
                if (1 == bean.status) {
                    threadCount = FlagUtils.withFlag16(1)
                } else {
                    threadCount = FlagUtils.withFlag8(1)
                    val section = SectionManager.getSection(context, bean.downloadingUrl)
                    if (section != null) {
                        // Example: 300 recorded bytes plus a 200-byte section, over a total of
                        // 1000, gives 50.
                        state.progress = (section.size.toFloat() + downloadSize) / bean.totalSize * 100
                    } else {
                        state.progress = downloadSize.toFloat() / bean.totalSize * 100
                    }
                }
                state.threadCount = threadCount
            } else {
                state.threadCount = FlagUtils.withFlag32(1)// not downloaded
            }

        }
        return state
    }

    /**
     * Creates at most one DownloadManager per book id, so all instances for a book share its
     * listeners and progress.
     */
    private fun ensureDownloader() {
        synchronized(downloaders) {
            if (downloaders[bookId] == null) {
                downloaders[bookId] = DownloadManager(context, bookId)
            }
        }
    }


    fun addListener(listener: DownloadListener2) {
        ensureDownloader()
        downloaders[bookId]?.addListener(listener)
    }

    /**
     * Does not create a manager, so it does nothing when none exists for this book.
     */
    fun removeListener(listener: DownloadListener2) {
        downloaders[bookId]?.removeListener(listener)
    }

    private fun doDownload(info: BookDownloadInfo) {
        ensureDownloader()
        downloaders[bookId]?.onFileDone(info)
    }


    /**
     * When maxThreads has flag 4 set, the download starts without any network check. Otherwise, on
     * a non-wifi connection it starts at once only if the mobile-data tip is turned off. If there
     * is no network it shows a toast; else it asks in a dialog and starts only on confirm.
     */
    fun resumeDownload(info: BookDownloadInfo) {
        if (FlagUtils.isFlag4Set(info.maxThreads)) {
            doDownload(info)
        } else if (context != null && !NetworkUtil.isWifiConnected(context)) {
            if (MobileDataTip.isMobileDataNoTip(context)) {
                doDownload(info)
            } else if (!NetworkUtil.isNetworkAvailable(context)) {
                TGTToast.showToast("无网络,请先打开您手机的网络连接")
            } else {
                WifiTipDialog.show(context, title = "即将使用流量", content = "当前正处于非wifi环境下，下载将\n耗费流量",
                        confirmText = "继续下载", cancelText = "取消下载",
                        onConfirm = { doDownload(info) })

            }
        } else {
            doDownload(info)
        }
    }

    /**
     * Sends the book id and its current local config to the server. The reply is turned into a
     * BookDownloadInfo in parseResponse and then delivered to the listener.
     */
    fun fetchDownloadInfo(listener: BookDownloadListener) {
        val req = JsonRequest.JsonRequestBuilder()
                .setCmd("/book/getBookDownInfo")
                .putParam("bookId", bookId)
                .putParam("downInfo", BookFileUtils.readInnerConfig(bookId))
                .buildRequest()
        RequestExecutor.execute(req, object : ResponseHandler<Any?>() {
            override fun onSuccess(data: Any?, passThrough: Map<*, *>) {
                val info = data as BookDownloadInfo?
                this.onDownloadInfo(info, passThrough as Map<String, Any>)
            }

            override fun parseResponse(
                    s: String,
                    request: ProtocolRequest<*, *>,
                    response: ProtocolResponse,
                    param: MutableMap<String, Any>
            ): Any? {
                val json = response.data
                TLog.w(TAG, json?.toString())
                // Local state is read first so that its progress, status and thread flags can be
                // copied onto the parsed info.
                val state = getDownloadState()
                if ("null" != json && json is JSONObject) {
                    TLog.v(TAG, "getBookDownInfo with not empty info return.")
                    val info = BookDownloadInfo.parse(json, bookId)
                    val resource = ResourceInfo.parse(bookId, json)
                    // A reply without encrypted files is treated like an empty reply and yields
                    // null.
                    if (resource.encryptFiles.size > 0) {
                        TLog.v(TAG, "getBookDownInfo with secure info return.")
                        // Becomes 2 when the reply has a size and the local state has flag 16;
                        // otherwise the local thread flags are copied as they are.
                        info.maxThreads =
                                if (info.hasSize && FlagUtils.isFlag16Set(state.threadCount)) 2 else state.threadCount
                        info.progress = state.progress
                        info.status = state.status
                        // Stores the resource in the map, which onDownloadInfo expects to find
                        // under the same key in the map passed to onSuccess.
                        param["_reuces_ofni"] = resource
                        return info
                    }
                }
                TLog.w(TAG, "getBookDownInfo with empty info return.")
                return null
            }

            override fun onFailure(code: Int, s: String) {
                TLog.w(TAG, "getBookDownInfo fail.")
                listener.onFail(code, s)
            }

            private fun onDownloadInfo(info: BookDownloadInfo?, param: Map<String, Any>) {
                if (info != null) {
                    listener.onSuccess(info.hasSize, info.allSize, info, param["_reuces_ofni"] as ResourceInfo)
                } else {
                    // A null parse result is reported as a failure with stateCode.
                    listener.onFail(stateCode, "安全校验信息拉取失败")
                }
            }
        })
    }

    /**
     * Loads all download infos off the UI thread and hands them to the callback on the UI thread.
     */
    private class LoadDownloadInfosTask(private val context: Context, private val callback: (ArrayList<StoryDownloader.DownloadInfo>) -> Unit) : Runnable {

        override fun run() {
            val infos = StoryDownloader.getAllDownloadInfos(context)
            ThreadPool.runOnUIThread(Runnable { callback(infos) })
        }
    }

    private class ToggleListener(private val callback: (Boolean) -> Unit) : (View, Boolean) -> Unit {

        override fun invoke(p1: View, p2: Boolean) {
            callback(p2)
        }
    }

    private class ClickListener(private val callback: (() -> Unit)?) : (View) -> Unit {

        override fun invoke(p1: View) {
            callback?.invoke()
        }
    }

    /**
     * Evicts the cached manager of the book named in the finish event, so the next
     * ensureDownloader call creates a fresh one.
     */
    private class BookRemovedListener : TypedListener<GameEvents.BookDownloadFinishEvent> {
        override fun onEvent(event: GameEvents.BookDownloadFinishEvent) {
            synchronized(downloaders) {
                downloaders.remove(event.bookId)
            }
        }
    }

    /**
     * Only logs the change; no download is paused or resumed here.
     */
    private class NetWorkChangeLogger : NetworkUtil.NetworkChangeListener {
        override fun onNetworkChange(s: String, s1: String) {
            TLog.d(TAG, "onNetworkChange:$s, $s1")
        }
    }
}
