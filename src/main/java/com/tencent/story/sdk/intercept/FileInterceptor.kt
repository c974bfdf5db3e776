/*
 * Streams an existing local file straight to the WebView with no decryption or checks; for a
 * non-file scheme or a missing file it returns null, so the caller falls back.
 */
package com.tencent.story.sdk.intercept

import android.os.Bundle
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.story.sdk.crypto.ResourceInfo
import java.io.File
import java.io.FileInputStream
import java.net.URI

class FileInterceptor : Interceptor2 {
    override fun intercept(
            webView: WebView,
            uri: URI,
            mimeType: String,
            info: ResourceInfo?,
            key: Bundle?): WebResourceResponse? {
        if (uri.scheme == "file") {
            val file = File(uri.path)
            if (file.exists()) {
                // The response takes over the open stream; it is not closed here.
                val fis = FileInputStream(file)
                return WebResourceResponse(mimeType, Charsets.UTF_8.name(), fis)
            }
        }
        return null
    }


}
