/*
 * Holds a book's resource security settings, built from JSON by parse: the root path, plus, from a
 * nested safetyInfo object, the list of encrypted files, the key seed, the manifest signature and
 * the manifest file name.
 */
package com.tencent.story.sdk.crypto

import org.json.JSONObject

class ResourceInfo {

    companion object {
        /**
         * A null jsonInfo, or one without safetyInfo, yields an info with only bookId set, an
         * empty file list and every string empty, md5FileName included.
         */
        fun parse(bookId: Long, jsonInfo: JSONObject?): ResourceInfo {
            val info = ResourceInfo()
            info.bookId = bookId
            info.rootPath = jsonInfo?.optString("rootPath", "") ?: ""
            jsonInfo?.optJSONObject("safetyInfo")?.let {
                val array = it.optJSONArray("encryptFileList")
                // Each entry is stored through toString, so non-string entries are kept as their
                // text form.
                if (null != array && array.length() > 0) {
                    (0 until array.length()).forEach {index ->
                        info.encryptFiles.add(array[index].toString())
                    }
                }
                info.encryptKey = it.optString("encryptKey", "")
                info.sig = it.optString("sig", "")
                info.md5FileName = it.optString("md5FileName", "mainfest.conf")
                if (info.md5FileName == "null") { info.md5FileName = "mainfest.conf" } // fall back when the value is the string "null"
            }
            return info
        }
    }

    var bookId: Long = 0
    val encryptFiles = ArrayList<String>() //相对书目录的路径
    var encryptKey = ""
    var sig = ""
    var md5FileName = ""
    /**
     * parse never sets extra, so it stays empty after parsing.
     */
    var extra = ""
    var rootPath = ""
}
