/*
 * Opens an HTTP stream for a URL. The URL is percent-encoded and connected with fixed timeouts,
 * 3xx answers are followed by hand, and only a 200 answer is returned. The result is wrapped in a
 * buffered stream whose available() reports the content length. Every failure surfaces as an
 * IOException.
 */
package com.tencent.story.videodownloader

import android.net.Uri
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 *
 * use HttpURLConnection to access network
 *
 * Network operation will throw IOException when error happen.
 *
 */
class Downloader2 constructor(private val connectTimeout:Int = 5 * 1000, private val readTimeout:Int = 20 * 1000) {

    companion object {
        private const val MAX_REDIRECT_COUNT = 5
        private const val ERROR_WITH_RESPONSE_CODE = "Image requestQuestionnaireInfo failed with response code "
    }

    @Throws(IOException::class)
    fun openStream(uri: String, extra:Any?): InputStream {
        var conn = openConnection2(uri, extra)
        var redirectCount = 0
        // Follows at most five redirects, resolving a relative Location against the current URL. A
        // missing Location header ends the loop, and the 3xx is then rejected below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            val location = conn.getHeaderField("Location") ?: break
            val target = URL(conn.url, location).toString()
            conn.disconnect()
            conn = openConnection2(target, extra)
            redirectCount++
        }

        val imageStream: InputStream
        try {
            imageStream = conn.inputStream
        } catch (e: IOException) {
            // Drain and close the error stream before rethrowing
            IoUtils2.drainAndClose(conn.errorStream)
            throw e
        }

        // Any status other than 200 fails here after the body stream is closed, including 206 and
        // a leftover 3xx.
        if (!isResponseOk(conn)) {

            IoUtils2.closeQuietly(imageStream)

            throw IOException(ERROR_WITH_RESPONSE_CODE + conn.responseCode)
        }

        // getContentLength is -1 when unknown. copyStream then sees a non-positive available() and
        // assumes 500 KB as the progress total.
        return LimitedInputStream(BufferedInputStream(imageStream, 32 * 1024), conn.getContentLength())
    }

    @Throws(IOException::class)
    private fun isResponseOk(conn: HttpURLConnection): Boolean {
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK
    }

    @Throws(IOException::class)
    private fun openConnection2(url: String, extra:Any?): HttpURLConnection {
        // Characters in the second argument, including '%', are kept as is, so escapes already in
        // the URL are not encoded twice, while spaces and non-ASCII text are encoded.
        val encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%")
        val conn = URL(encodedUrl).openConnection() as HttpURLConnection
        conn.connectTimeout = connectTimeout
        conn.readTimeout = readTimeout
        return conn
    }

}
