/*
 * Serves encrypted remote resources by downloading them with HttpFetcher and decrypting them with
 * info.encryptKey. It returns null for resources not listed as encrypted under info.rootPath, and
 * for downloads that fail, so the WebView loads those itself.
 */
package com.tencent.story.sdk.intercept

import android.os.Bundle
import com.tencent.gamehelper.event.EventCenter
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.crypto.ResourceLoader
import com.tencent.story.sdk.GameEvents.VerifyFailEvent
import java.io.InputStream
import java.net.URI

class RemoteInterceptor : Interceptor2 {
    private val cipher = ResourceLoader()

    override fun intercept(webView: WebView, uri: URI, mimeType: String, info: ResourceInfo?, key: Bundle?): WebResourceResponse? {
        if (info != null && ResourceLoader.isEncrypted(URI.create(info.rootPath), uri, info.encryptFiles)) {
            var inputStream: InputStream?
            val ba = HttpFetcher.download(uri.toURL())
            if (ba != null) {
                inputStream = cipher.decrypt(info.encryptKey, ba)
                // A download that cannot be decrypted is replaced by empty content and a type 0
                // VerifyFailEvent, so the page never receives the raw encrypted bytes.
                if (inputStream == null) {
                    inputStream = ResourceLoader.getEmptyStream()
                    EventCenter.getInstance().sendObjectEvent(VerifyFailEvent().apply {
                        path = uri.path
                        schema = uri.scheme
                        type = 0
                    })
                }
                return WebResourceResponse(mimeType, Charsets.UTF_8.name(), inputStream)
            }
        }
        return null
    }
}
