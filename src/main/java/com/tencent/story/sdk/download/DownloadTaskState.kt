/*
 * Mutable holder for one download task's value, status, progress and thread count.
 */
package com.tencent.story.sdk.download

class DownloadTaskState {
    var value: Number = 0
    var status = 0
    var progress = 0f
    var threadCount = 32
}
