/*
 * Contract for scheme-specific handlers that InterceptRequestFactory calls; returning null means
 * the handler does not serve the URI.
 */
package com.tencent.story.sdk.intercept

import android.os.Bundle
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.story.sdk.crypto.ResourceInfo
import java.net.URI

interface Interceptor2 {
    /**
     * 根据传入的url intercept对应uri的资源
     */
    fun intercept(webView: WebView, uri: URI, mimeType: String, info: ResourceInfo?, key: Bundle?): WebResourceResponse?
}
