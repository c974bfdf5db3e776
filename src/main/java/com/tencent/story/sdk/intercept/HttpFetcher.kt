/*
 * Downloads the whole body of a URL into memory; if any exception occurs it logs it and returns
 * null.
 */
package com.tencent.story.sdk.intercept

import com.tencent.common.log.TLog
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

class HttpFetcher {
    companion object {

        private val TAG = HttpFetcher::class.java.simpleName

        fun download(url: URL): ByteArray? {
            try {
                // Uses a 10 second connect timeout and a 30 second read timeout; HttpURLConnection
                // throws on error status codes, so those also end as null.
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10000// 10 秒
                    readTimeout = 30000// 30 秒
                }
                BufferedInputStream(conn.inputStream).use {
                    val bytes = it.readBytes()
                    TLog.w(TAG, "contentLength:${conn.contentLength}, available:${it.available()}, bytesLength:${bytes.size}")
                    it.close()
                    return bytes
                }
            } catch (e: Exception) {
                TLog.e(TAG, e)
                return null
            }

        }

        fun download(path: String): ByteArray? {
            // URL(path) is built outside the try block of download(URL), so a malformed string
            // throws MalformedURLException to the caller instead of returning null.
            return download(URL(path))
        }

    }
}
