/*
 * Serves local book files to the WebView. Files that ResourceLoader.isEncryptedFile marks as
 * encrypted are decrypted, and plain files are checked with ResourceLoader.checkFile. If
 * decryption or the check fails, resolveCachePath maps the local path onto info.rootPath and
 * HttpFetcher downloads a fresh copy. That copy is decrypted or passed to verifyBytes before it is
 * used. Failures that remain after the download are posted to EventCenter as a VerifyFailEvent.
 * intercept never returns null: any case it cannot serve gets the empty stream from
 * ResourceLoader.getEmptyStream.
 */
package com.tencent.story.sdk.intercept

import android.os.Bundle
import com.tencent.common.log.TLog
import com.tencent.gamehelper.event.EventCenter
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.crypto.ResourceLoader
import com.tencent.story.sdk.download.BookFileUtils
import com.tencent.story.sdk.GameEvents.VerifyFailEvent
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.URI

class CacheInterceptor : Interceptor2 {

    private val cipher = ResourceLoader()
    companion object {
        private val TAG = CacheInterceptor::class.java.simpleName

        /**
         * 过滤uri，追加分享路径前缀
         *
         * @param bookId 书ID
         * @param rootPath  分享后的根路径
         * @param uri uri.path为完整的资源路径
         * @return 拼接根路径后的资源地址
         */
        fun resolveCachePath(bookId: Long, rootPath: String, uri: URI): String {
            val path = uri.path
            // Removes every occurrence of the book directory from the path and puts rootPath in
            // front; if getBookDir returns "/b/7", then uri.path "/b/7/p/1.html" with rootPath "R"
            // gives "R/p/1.html".
            return rootPath + path.replace(BookFileUtils.getBookDir(bookId), "", false)
        }
    }

    override fun intercept(webView: WebView, uri: URI, mimeType: String, info: ResourceInfo?, key: Bundle?): WebResourceResponse? {
        // Starts as the empty stream, so a non-file scheme, a missing file or null info still
        // produces a response.
        var inputStream: InputStream? = ResourceLoader.getEmptyStream()
        if (uri.scheme == "file") {
            val file = File(uri.path)
            if (file.exists() && info != null) {
                if (ResourceLoader.isEncryptedFile(info.bookId, uri, info.encryptFiles)) {
                    // 解密
                    inputStream = cipher.decrypt(info.encryptKey, file.readBytes())
                    if (inputStream == null) {
                        TLog.w(TAG, "decrypt fail > path::$uri")

                        // The local copy could not be decrypted, so the same resource is fetched
                        // from the shared root and decrypted again.
                        val cachePath = resolveCachePath(info.bookId, info.rootPath, uri)

                        val content = HttpFetcher.download(cachePath)
                        if (content != null) {
                            inputStream = cipher.decrypt(info.encryptKey, content)
                        }

                        if (inputStream == null) {
                            TLog.w(TAG, "decrypt fail. content from url:$cachePath")
                            // Both the local and the downloaded bytes failed, so the page gets
                            // empty content and a type 0 event is posted.
                            inputStream = ResourceLoader.getEmptyStream()
                            EventCenter.getInstance().sendObjectEvent(VerifyFailEvent().apply {
                                path = uri.path
                                schema = uri.scheme
                                type = 0
                            })
                        }
                    }
                } else {
                    if (cipher.checkFile(uri, info)) {
                        inputStream = ByteArrayInputStream(file.readBytes())
                    } else {
                        TLog.w(TAG, "md5 verify fail. > path::$uri")

                        // 重新拉取
                        val cachePath = resolveCachePath(info.bookId, info.rootPath, uri)

                        val content = HttpFetcher.download(cachePath)
                        // verifyBytes gets the path relative to the book directory, which is the
                        // same part resolveCachePath appends to rootPath.
                        val relativePath = uri.path.replace(BookFileUtils.getBookDir(info.bookId), "", false)
                        if (content == null || !cipher.verifyBytes(relativePath, content, info)) {
                            TLog.w(TAG, "get file from http fail. > path::$cachePath")
                            // On this path inputStream keeps its initial empty stream and a type 1
                            // event is posted.
                            EventCenter.getInstance().sendObjectEvent(VerifyFailEvent().apply {
                                path = uri.path
                                schema = uri.scheme
                                type = 1
                            })
                        } else {
                            inputStream = ByteArrayInputStream(content)
                            TLog.w(TAG, "get correct file from http success. > path::$cachePath")
                        }
                    }
                }
            }
        }
        return WebResourceResponse(mimeType, Charsets.UTF_8.name(), inputStream)
    }
}
