/*
 * Holds one downloaded item's metadata, which DownloadManager serializes to JSON as the book's
 * config file once each item finishes; create copies the item fields, and the caller fills
 * indexFile and totalSize.
 */
package com.tencent.story.sdk.download

import com.tencent.story.sdk.download.BookDownloadInfo.DownloadFileItem

class ConfigInfo {
    var type = 0
    var name: String = ""
    var md5: String = ""
    var createTs: Long = 0
    var size:Long = 0
    var totalSize:Long = 0
    var indexFile: String = ""

    companion object {
        fun create(resItem: DownloadFileItem): ConfigInfo {
            val configInfo = ConfigInfo()
            configInfo.createTs = resItem.createTs
            configInfo.name = resItem.name
            configInfo.md5 = resItem.downUrl
            configInfo.type = resItem.type
            configInfo.size = resItem.size
            return configInfo
        }
    }
}
