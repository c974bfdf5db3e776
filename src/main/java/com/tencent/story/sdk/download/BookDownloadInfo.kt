/*
 * Turns a JSON description of a book's downloadable files into a BookDownloadInfo that holds the
 * total size, the entry file and one DownloadFileItem per file entry. The companion parse always
 * returns an object with bookId set, even for null JSON. Missing keys keep the defaults. Parsing
 * never sets progress, maxThreads or status.
 */
package com.tencent.story.sdk.download

import org.json.JSONObject

class BookDownloadInfo {
    var bookId = 0L
    var allSize = 0L
    /**
     * Derived in parse: true only when allSize is above zero.
     */
    var hasSize = false
    var enterFile = ""
    var progress = 0f
    /**
     * Defaults to 32 and parse leaves it unchanged.
     */
    var maxThreads = 32
    var status = 0
    val downInfoList = ArrayList<DownloadFileItem>()


    class DownloadFileItem {
        var name = ""
        var md5 = ""
        var type = 0
        var size = 0L
        var createTs = 0L
        var downUrl = ""

        companion object {
            /**
             * Returns null only for null input; missing keys become "" or 0.
             */
            fun parse(jsonObject: JSONObject?): DownloadFileItem? {
                jsonObject?.run {
                    val item = DownloadFileItem()
                    item.name = jsonObject.optString("name", "")
                    item.md5 = jsonObject.optString("md5", "")
                    item.type = jsonObject.optInt("type")
                    item.size = jsonObject.optLong("size")
                    item.createTs = jsonObject.optLong("createTs")
                    item.downUrl = jsonObject.optString("downUrl", "")
                    return item
                }
                return null
            }
        }
    }

    companion object {
        fun parse(jsonObject: JSONObject?, bookId: Long): BookDownloadInfo {
            val downloadInfo = BookDownloadInfo()
            downloadInfo.bookId = bookId
            jsonObject?.run {
                downloadInfo.allSize = jsonObject.optLong("allSize", 0L)
                // For example, allSize 0 or a missing key gives false, and 1024 gives true.
                downloadInfo.hasSize = downloadInfo.allSize > 0
                downloadInfo.enterFile = jsonObject.optString("enterFile", "")
                val downInfoArr = jsonObject.optJSONArray("downInfoList")
                downInfoArr?.run {
                    if (length() > 0) {
                        val len = length()
                        for (i in 0..len) {
                            val item = DownloadFileItem.parse(optJSONObject(i))
                            // Array slots that yield no object produce null and are not added.
                            item?.run {
                                downloadInfo.downInfoList.add(item)
                            }
                        }
                    }
                }
            }
            return downloadInfo
        }
    }
}
