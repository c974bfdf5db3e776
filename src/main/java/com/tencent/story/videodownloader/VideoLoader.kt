/*
 * Loads a video URL into a disk cache on a pooled background thread and reports the outcome on the
 * main thread. load calls onLoadStart on the caller's thread, then queues a LoadTask. The task
 * holds a per-URL lock, serves a present, non-empty cached file, and otherwise downloads through
 * Downloader2 into DiskCache while forwarding progress. All later callbacks are posted to the main
 * Looper's Handler.
 */
package com.tencent.story.videodownloader

import android.os.Handler
import android.os.Looper
import com.tencent.common.util.StoragePaths
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

class VideoLoader private constructor(){

    companion object {
        private val TAG = VideoLoader::class.java.simpleName
        @Volatile private var instance: VideoLoader? = null

        /**
         * The volatile field lets the unlocked first check skip synchronization once the instance
         * exists. The second check inside the lock stops two racing threads from both constructing
         * it.
         */
        fun getInstance(): VideoLoader {
            if(instance == null) {
                synchronized(VideoLoader::class.java) {
                    if(instance == null) {
                        instance = VideoLoader()
                    }
                }
            }
            return instance!!
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps each URL to the lock that makes tasks for that URL run one after another. Keys are
     * weak, so an entry is dropped once the string object stored as its key is no longer
     * referenced.
     */
    private val lockMap = WeakHashMap<String, ReentrantLock>()
    private val diskCache = DiskCache(File(StoragePaths.getVideoCacheDir()))
    private val downloader = Downloader2()
    /**
     * Each queued task runs at once on an idle or new thread, so tasks for different URLs download
     * concurrently.
     */
    private val executor:Executor = Executors.newCachedThreadPool()

    interface  VideoLoadingListener {
        fun onLoadStart(url: String)

        fun onLoadFailure(url: String, failReason: String, e: Throwable?)

        // from is DISK for a cache hit and NET after a fresh download.
        fun onLoadSuccess(url: String, cacheFilePath: File, from: LoadFrom)

        // total is the content length, or 500 KB when the server gives none.
        fun onProgress(imageUri: String, progress: Int, total: Int)

        enum class LoadFrom {
            DISK, NET
        }
    }

    /**
     * A no-op base that lets callers override only the callbacks they need. load also uses it when
     * given null.
     */
    open class EmptyLoadingListener : VideoLoadingListener {
        override fun onLoadStart(url: String) {

        }

        override fun onLoadFailure(url: String, failReason: String, e: Throwable?) {

        }

        override fun onLoadSuccess(url: String, cacheFilePath: File, from: VideoLoadingListener.LoadFrom) {

        }

        override fun onProgress(imageUri: String, progress: Int, total: Int) {

        }
    }

    private  class LoadTask (private val diskCache: DiskCache, private val downloader: Downloader2, private val uri:String, private val loadLock: ReentrantLock,
                                   private val listener:VideoLoadingListener?, private val handler: Handler)
        : Runnable, IoUtils2.ProgressListener {

            override fun run() {

                // A second task for the same URL blocks here until the first finishes. It then
                // finds the written file and reports DISK instead of downloading again.
                loadLock.lock()

                try {

                    var cacheFile = diskCache.getCacheFile(uri)

                    // An empty file counts as a miss. Partial downloads never appear under this
                    // name, because DiskCache writes to a .tmp file first.
                    if(cacheFile.exists() && cacheFile.length() > 0) {
                        notifySuccess(uri, cacheFile, VideoLoadingListener.LoadFrom.DISK)
                    }else {
                        // 1.download
                        try {

                            var inputStream: InputStream

                            inputStream = downloader.openStream(uri, null)

                            // This task is the progress listener, and its onProgress always
                            // returns true, so the copy is never cancelled. A false result
                            // therefore comes from a failed rename.
                            val saved = diskCache.writeToCache(uri, inputStream, this)

                            if(saved) {

                                cacheFile = diskCache.getCacheFile(uri)

                                notifySuccess(uri, cacheFile, VideoLoadingListener.LoadFrom.NET)
                            } else {

                                notifyFailure("cache error", null)
                            }
                        } catch (e:IOException) {
                            e.printStackTrace()
                            // A null exception message becomes an empty reason string.
                            notifyFailure(e.message?:"", e)
                        }
                    }
                } finally {
                    loadLock.unlock()
                }
            }

            private fun notifySuccess(url: String, cacheFilePath: File, from: VideoLoadingListener.LoadFrom) {
                if(listener != null) {
                    // The callback runs later on the main thread, possibly after this worker has
                    // released the lock.
                    handler.post {
                        listener.onLoadSuccess(url, cacheFilePath, from)
                    }
                }
            }

                private fun notifyFailure(reason: String, throwable: Throwable?) {
                    if(this@LoadTask.listener != null) {
                        handler.post {
                            this@LoadTask.listener.onLoadFailure(this@LoadTask.uri, reason, throwable)
                        }
                    }
                }

        override fun onProgress(current: Int, total: Int): Boolean {
            notifyProgress(current, total)
            return true
        }

        private fun notifyProgress(current: Int, total: Int): Boolean {
            if(listener != null) {
                handler.post {
                    listener.onProgress(this@LoadTask.uri, current, total)
                }
            }
            return true
        }
    }

    fun load(url: String, listener: VideoLoadingListener?) {
        val doListener = listener ?:EmptyLoadingListener()
        doListener.onLoadStart(url)
        val loadTask = LoadTask(diskCache, downloader, url, obtainLock(url), doListener, mainHandler)
        executor.execute(loadTask)
    }

    private fun obtainLock(uri: String): ReentrantLock {
        var loadLock = lockMap[uri]
        if(loadLock == null) {
            loadLock = ReentrantLock()
            lockMap[uri] = loadLock
        }

        return loadLock
    }
}
