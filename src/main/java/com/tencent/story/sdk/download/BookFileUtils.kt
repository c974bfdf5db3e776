/*
 * Builds per-user, per-book paths under a books folder in the storage root, and reads the small
 * config and status text files kept in each book folder. The paths nest: userBookDir, then
 * getBookDir, then the inner zip, config and status paths. userBookDir is rebuilt from the current
 * user on every access, so each derived path follows the account in use at call time.
 */
package com.tencent.story.sdk.download

import com.tencent.common.log.TLog
import com.tencent.common.util.Md5Utils
import com.tencent.common.util.StoragePaths
import com.tencent.common.util.ZipUtils
import com.tencent.story.biz.manager.ServiceLocator
import java.io.File
import java.nio.charset.Charset

internal object BookFileUtils {
    private val booksDir = StoragePaths.rootDir + "/books"
    private val tag = BookFileUtils::class.java.simpleName

    val userBookDir: String
        get() {
            val info = ServiceLocator.get().userInfo
            val currentAccountId = info?.userId
            // No separator goes between the folder and the id: root "/r" and user 7 give
            // "/r/books7/".
            return booksDir + currentAccountId+"/"
        }
    fun getBookDir(bookId: Long) = userBookDir + bookId + "/"
    fun getInnerZipDir(bookId: Long) = getBookDir(bookId) + "_inner_zip/"
    fun getInnerZipFile(bookId: Long, name: String) = getInnerZipDir(bookId) + name
    fun getInnerConfigPath(bookId: Long) = getBookDir(bookId) + "_inner_config"
    fun getInnerStatusPath(bookId: Long) = getBookDir(bookId) + "_inner_status"
    fun getFileUrl(bookId: Long, indexName: String) = String.format("file://%1s%2s", getBookDir(bookId), indexName)

    /**
     * Returns "" when the file is absent or the read throws; the error is logged and not rethrown.
     */
    fun readInnerConfig(bookId: Long): String {
        val path = getInnerConfigPath(bookId)
        return File(path).let {
            if (it.exists()) {
                try {
                    return it.readText(Charset.forName("UTF-8"))
                } catch (e: Exception) {
                    TLog.e(tag, "read config text fail:$path.", e)
                }
            }
            ""
        }
    }
    /**
     * Unlike readInnerConfig, exceptions from the read go up to the caller.
     */
    fun readInnerStatus(bookId: Long): String {
        val path = getInnerStatusPath(bookId)
        return File(path).let {
            if (it.exists()) it.readText(Charset.forName("UTF-8")) else ""
        }
    }

    // The archive is removed only after a successful unzip.
    fun unzipFile(toDir: String, zipFile: String): Boolean {
        if (ZipUtils.unzip(zipFile, toDir)) {
            Md5Utils.deleteFile(zipFile)
            return true
        }
        return false
    }
}
