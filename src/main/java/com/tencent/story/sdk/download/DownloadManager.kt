/*
 * Downloads a book's file list one item at a time: each item becomes a TaskManager task keyed by
 * its md5, is unzipped into the book directory when it completes, and then the next item starts.
 * Progress is stored in a DownloadBeans row and in status and config files, and listeners hear
 * about it through the main-thread handler. The maxThreads field of BookDownloadInfo is used as a
 * flag word through FlagUtils: flag 4 marks a created task, flag 8 is set on restart, failure or
 * release, and flag 16 marks the whole book as done. onFileDone is the entry point, and the busy
 * and updating flags make repeated calls return early while work is in progress.
 */
package com.tencent.story.sdk.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.bible.download.TaskManager
import com.tencent.bible.download.sections.DownloadTask
import com.tencent.bible.task.Task
import com.tencent.bible.task.TaskObserver
import com.tencent.bible.utils.FileUtils
import com.tencent.gamehelper.event.EventCenter
import com.tencent.story.sdk.FlagUtils
import com.tencent.story.sdk.GameEvents
import com.tencent.story.sdk.download.BookDownloadInfo.DownloadFileItem
import java.io.ByteArrayInputStream

class DownloadManager(activity: Context, bookId: Long) : TaskObserver {

    /**
     * Replaced by updateInfo.bookId on the first onFileDone and set to -1 after completion.
     */
    private var bookId = bookId

    /**
     * Assigned only by the first-load branch of onFileDone; startTask or resumeItem called before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var updateInfo : BookDownloadInfo
    /**
     * Index into downInfoList; seeded from updateInfo.status and reset to 0 on completion.
     */
    private var downloadIndex = 0
    /**
     * Counts createTask failures for the current item; reset after a successful create.
     */
    private var retryCount = 0
    private val appContext = activity.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    /**
     * -1 means no book is loaded, which makes the next onFileDone load state from the database.
     */
    private var currentBookIndex: Long = -1

    private var progress: Float = 0f

    private var currentItem: DownloadFileItem = DownloadFileItem()
    /**
     * Set once and never cleared, so onItemStart fires at most once per manager instance.
     */
    private var completed = false
    /**
     * True only while an item is being unzipped, so onFileDone ignores calls in that window.
     */
    private var updating = false

    private val progressHolder = DownloadTaskState()

    private val listeners = ArrayList<DownloadListener2>()

    private var beans = DownloadBeans()

    fun onFileDone(updateInfo: BookDownloadInfo) {
        // 已经开始
        if (updating || busy) return

        // First call loads the book and its stored row; later calls only copy the current flags
        // and index back into the caller's object.
        if (currentBookIndex == -1L) {
            this.updateInfo = updateInfo
            currentBookIndex = updateInfo.bookId
            bookId = updateInfo.bookId
            downloadIndex = updateInfo.status

            val result = DBCacheManager[appContext].getByBookId(updateInfo.bookId)
            if (result != null) {
                beans = result
                // A stored row marked complete while the flags lack 16 is saved again with status
                // 2.
                if (beans.status == 1 && !FlagUtils.isFlag16Set(updateInfo.maxThreads)) {
                    saveBean(updateInfo.allSize, 0, 2)
                }
            } else {
                // New book: the row starts with totalSize = allSize, for example 5000,
                // downloadedSize 0 and status 0.
                saveBean(updateInfo.allSize, 0, 0)
            }

        } else {
            updateInfo.maxThreads = this.updateInfo.maxThreads
            updateInfo.status = downloadIndex
        }

        // Flag 16 means every item is done, so completion is reported again without downloading.
        if (!FlagUtils.isFlag16Set(this.updateInfo.maxThreads)) {
            busy = true
            // Without flag 4 no task has been created this run, so it tries to resume a stored
            // task first and otherwise creates one. With flag 4 it restarts the existing task.
            if (!FlagUtils.isFlag4Set(this.updateInfo.maxThreads)) {
                if (resumeItem()) return
                downloadCurrent()
            } else {
                if (!startTask()) busy = false
            }
        } else {
            onAllComplete()
        }
    }

    /**
     * Sets flag 8 and restarts the current item's task only when its status is 0, 1 or 2; returns
     * false when there is no such task.
     */
    fun startTask(): Boolean {
        updateInfo.maxThreads = FlagUtils.withFlag8(updateInfo.maxThreads)
        val task = TaskManager.getTask(appContext, currentItem.md5)
        if (task != null && (task.status.toInt() == 2 || task.status.toInt() == 0 || task.status.toInt() == 1)) {
            return TaskManager.startTask(appContext, task)
        }
        return false
    }

    /**
     * A task in status 5 or 6 gets this manager re-attached as observer and is started. Status 7
     * clears busy and returns true, so onFileDone stops without creating a task.
     */
    fun resumeItem(): Boolean {
        if (updateInfo.downInfoList.size > downloadIndex) {
            currentItem = updateInfo.downInfoList[downloadIndex]

            val task = TaskManager.getTask(appContext, currentItem.md5)
            if (task != null && (task.status.toInt() == 5 || task.status.toInt() == 6)) {
                TaskManager.attachObserver(appContext, currentItem.md5, this)
                return TaskManager.startTask(appContext, task)
            }

            if (task != null && task.status.toInt() == 7) {
                busy = false
                return true
            }
        }
        return false
    }

    fun addListener(listener: DownloadListener2) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DownloadListener2) {
        listeners.remove(listener)
    }

    /**
     * Returns null before a book is loaded and after completion, because both leave
     * currentBookIndex at -1; threadCount carries the flag word and value the total size.
     */
    fun getProgressInfo(): DownloadTaskState? {
        if (currentBookIndex == -1L) return null
        progressHolder.threadCount = updateInfo.maxThreads
        progressHolder.value = updateInfo.allSize
        return progressHolder
    }

    /**
     * An index past the end of the list does nothing.
     */
    private fun downloadCurrent() {
        if (updateInfo.downInfoList.size > downloadIndex) {

            currentItem = updateInfo.downInfoList[downloadIndex]

            // The task is saved under the book's inner zip directory with the item's name, and
            // this manager is its observer.
            val state = TaskManager.createTask(appContext, currentItem.md5, BookFileUtils.getInnerZipDir(bookId), currentItem.name, this)
            if (state) {
                updateInfo.maxThreads = FlagUtils.withFlag4(updateInfo.maxThreads)
                retryCount = 0

                if (downloadIndex == 0) {
                    // The status file reads 0 only once the first item's task exists.
                    writeStatusFile(bookId, 0)
                }
                return
            } else if (retryCount++ <= 3) {
                TaskManager.deleteTask(appContext, currentItem.md5)
                downloadCurrent()
            } else {
                // 重试次数用尽
                handler.post { }
            }
        }
    }

    private fun isLastItem(): Boolean {
        // With 3 items, index 2 is the last.
        return updateInfo.downInfoList.size == downloadIndex + 1
    }

    /**
     * Runs on the observer's thread: it writes the config, unzips synchronously with updating set,
     * then either finishes the book or starts the next item.
     */
    private fun onTaskFinished(task: DownloadTask) {
        // write config file
        writeConfigFile(bookId, currentItem, updateInfo)
        updating = true
        BookFileUtils.unzipFile(BookFileUtils.getBookDir(bookId), BookFileUtils.getInnerZipFile(bookId, task.fileName))
        updating = false
        // handle status
        if (isLastItem()) {
            onAllComplete()
        } else {
            moveToNext()
        }
    }

    /**
     * Marks the book done in the status file, the flags and the row (saveStatus adds the last
     * item's size and resets progressSize). enterFile becomes a file URL, the book state is
     * cleared, and each listener receives onStart once before the list is emptied.
     */
    private fun onAllComplete() {
        writeStatusFile(bookId, 1)
        updateInfo.maxThreads = FlagUtils.withFlag16(updateInfo.maxThreads)
        progressHolder.progress = 100f
        downloadIndex = 0
        saveStatus(currentItem.size, 1)

        updateInfo.enterFile = BookFileUtils.getFileUrl(bookId, updateInfo.enterFile)

        bookId = -1
        currentBookIndex = -1

        handler.post(object: Runnable {
            override fun run() {
                for (listener in listeners) {
                    listener.onStart(updateInfo)
                }
                listeners.clear()
            }
        })

        val event = GameEvents.BookDownloadFinishEvent().apply {
            // updateInfo.bookId is used because the bookId field was just reset to -1.
            this.bookId = updateInfo.bookId
        }
        EventCenter.getInstance().sendObjectEvent(event)
    }

    /**
     * The next task is created before saving, so the row records the advanced index and the next
     * item's md5. For example, a finished item of 1000 bytes adds 1000 to downloadedSize and
     * progressSize; status -1 leaves the stored status unchanged.
     */
    private fun moveToNext() {
        downloadIndex++
        val finishedSize = currentItem.size
        downloadCurrent()
        saveStatus(finishedSize, -1)
    }

    private fun saveStatus(downloaded: Long, status: Int) {
        saveBean(0, downloaded, status)
    }

    /**
     * total and downloaded are added to the stored values, not assigned; status overwrites only
     * when positive; downloadingUrl is empty when the index is past the list.
     */
    private fun saveBean(total: Long, downloaded: Long, status: Int) {
        beans.bookId = updateInfo.bookId
        beans.totalSize = beans.totalSize + total
        beans.downloadIndex = downloadIndex
        beans.downloadedSize = beans.downloadedSize + downloaded
        if (status == 1) {
            beans.progressSize = 0
        } else {
            beans.progressSize = beans.progressSize + downloaded
        }
        if (status > 0) {
            beans.status = status
        }
        beans.downloadingUrl = getItem(downloadIndex)?.md5 ?: ""
        DBCacheManager[appContext].save(beans)
    }

    private fun getItem(i: Int): DownloadFileItem? {
        return if (updateInfo.downInfoList.size > i) updateInfo.downInfoList[i] else null
    }

    /**
     * Set when onFileDone starts work; cleared by observer callbacks or when a restart cannot
     * begin.
     */
    private var busy = false

    override fun onCreated(task: Task?) {}
    override fun onStarted(task: Task?) {
        if (!completed) {
            completed = true
            handler.post(object: Runnable {
                override fun run() {
                for (listener in listeners) {
                    listener.onItemStart(currentItem, updateInfo.maxThreads)
                }
                }
            })
        }
        busy = false
    }

    /**
     * Percent = (finished items' bytes + this task's bytes) / allSize × 100. For example, (1000 +
     * 500) / 3000 × 100 = 50. The value and flag 4 are updated inside the listener loop, so with
     * no listeners progressHolder keeps its old value.
     */
    override fun onRunning(task: Task?) {
        if (task != null && task is DownloadTask) {
            handler.post(object: Runnable {
                override fun run() {
                    for (listener in listeners) {
                        updateInfo.maxThreads = FlagUtils.withFlag4(updateInfo.maxThreads)
                        progress = (beans.progressSize.toFloat() + task.downloadedBytes)
                        progressHolder.progress = progress.div(updateInfo.allSize).times(100)
                        listener.onItemProgress(progressHolder.progress, currentItem, updateInfo.maxThreads)
                    }
                    busy = false
                }
            })
        }
    }

    /**
     * Not posted: config writing and the unzip run on the task callback thread.
     */
    override fun onCompleted(task: Task?) {
        if (task != null && task is DownloadTask) {
            onTaskFinished(task)
            busy = false
        }
    }

    /**
     * Sets flag 8 and reports the same percent formula through onProgress rather than
     * onItemProgress.
     */
    override fun onFailed(task: Task?) {
        if (task != null && task is DownloadTask) {
            handler.post(object: Runnable {
                override fun run() {
                    updateInfo.maxThreads = FlagUtils.withFlag8(updateInfo.maxThreads)
                    for (listener in listeners) {
                        progress = (beans.progressSize.toFloat() + task.downloadedBytes)
                        listener.onProgress(progress.div(updateInfo.allSize).times(100), currentItem, updateInfo.maxThreads)
                    }
                    busy = false
                }
            })
        }
    }

    override fun onRelease(task: Task?) {
        // This is not posted, so listeners run on the callback thread. It counts the finished
        // items' bytes plus the current task's bytes.
        if (task != null && task.status.toInt() == 6 && task is DownloadTask) {
            updateInfo.maxThreads = FlagUtils.withFlag8(updateInfo.maxThreads)
            for (listener in listeners) {
                val downloaded = beans.progressSize.toFloat() + task.downloadedBytes
                listener.onProgress(downloaded.div(updateInfo.allSize).times(100), currentItem, updateInfo.maxThreads)
            }
            busy = false
        }
    }

    companion object ConfigWriter {
        /**
         * Builds JSON from the item plus the book's entry file and total size, and writes it to
         * the inner config path each time an item finishes.
         */
        private fun writeConfigFile(bookId: Long, item: DownloadFileItem, updateInfo: BookDownloadInfo) {
            val builder = GsonBuilder()
            val gson: Gson = builder.create()
            val config = ConfigInfo.create(item)
            config.indexFile = updateInfo.enterFile
            config.totalSize = updateInfo.allSize

            val toJson = gson.toJson(config)
            val configPath = BookFileUtils.getInnerConfigPath(bookId)
            FileUtils.write(configPath, ByteArrayInputStream(toJson.toByteArray(Charsets.UTF_8)))
        }

        /**
         * Writes the status as text: "0" once the first task is created, and "1" when the book is
         * complete.
         */
        private fun writeStatusFile(bookId: Long, status: Int) {
            val configPath = BookFileUtils.getInnerStatusPath(bookId)
            FileUtils.write(configPath, ByteArrayInputStream(status.toString().toByteArray(Charsets.UTF_8)))
        }
    }
}
