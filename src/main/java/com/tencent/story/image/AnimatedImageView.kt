/*
 * Shows an animated image from a URL through a disk cache named by ImageCache. A cached file loads
 * at once. Otherwise it joins the download task already running for that URL, or starts one into
 * the cache directory, and loads the file when the task completes.
 */
package com.tencent.story.image

import android.text.TextUtils
import com.tencent.bible.download.DownloadManager
import com.tencent.bible.task.Task
import com.tencent.bible.task.TaskObserver
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog

// 本地缓存已存在则直接加载，否则先下载，下载完成后再加载
fun AnimatedImageView.loadImage(url: String?) {
    // Null or empty URLs stop here, so the url!! below cannot throw.
    if (TextUtils.isEmpty(url)) return
    val path = ImageCache.getImageCacheDirectory()
    val fileName = ImageCache.getCacheFileName(url!!)
    // Plain concatenation, so the directory string must end with a path separator.
    val filePath = path + fileName
    if (ImageCache.fileExists(filePath)) {
        loadFile(filePath, url)
    } else {
        val tkObserver = object : TaskObserver {
            override fun onCreated(task: Task?) {
                TLog.v("AnimatedImageView","onTaskCreated:$url")
            }

            override fun onStarted(task: Task?) {
            }

            override fun onRunning(task: Task?) {
            }

            override fun onCompleted(task: Task?) {
                task?.let {
                    // Runs only for a non-null task, and the load is posted to ThreadPool rather
                    // than run inside the completion callback.
                    ThreadPool.post(Runnable {
                        loadFile(filePath, url)
                    })

                }

            }

            override fun onFailed(task: Task?) {
            }

            override fun onRelease(task: Task?) {
            }
        }
        // Reusing a running task avoids a second download of the same file.
        val task = DownloadManager.getTask(context, url)
        if (task != null) {
            task.addObserver(tkObserver)
        } else {
            // Saves under the same directory and name as filePath, so the load after completion
            // finds the file.
            DownloadManager.download(context, url, path, fileName, tkObserver)
        }
    }
}
