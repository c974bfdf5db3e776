/*
 * Callbacks that DownloadManager fires while downloading a book's files, mostly on the main
 * thread.
 */
package com.tencent.story.sdk.download

import com.tencent.story.sdk.download.BookDownloadInfo.DownloadFileItem

interface DownloadListener2 {
    // 全部文件下载完成时
    fun onStart(updateInfo: BookDownloadInfo)

    // 文件单独下载时机
    fun onItemStart(item: DownloadFileItem, downloadIndex: Int)

    // 文件下载进行时
    fun onProgress(progress: Float, item: DownloadFileItem, downloadIndex: Int)

    /**
     * DownloadManager calls this from onRunning with percent of the book's total size; the last
     * argument receives the manager's flag word.
     */
    fun onItemProgress(progress: Float, item: DownloadFileItem, downloadIndex: Int)
}
