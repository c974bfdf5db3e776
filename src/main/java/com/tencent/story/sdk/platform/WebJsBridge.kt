/*
 * Builds javascript: URLs that call a window function only if it is defined, and loads them into a
 * WebView to push event notifications.
 */
package com.tencent.story.sdk.platform

import com.tencent.smtt.sdk.WebView

object WebJsBridge {

    fun buildJsCall(method: String, param: String) =
        String.format("javascript:window.%1s && %2s(%3s);", method, method, param)

    fun notifyEvent(webView: WebView?, event: PlatformCode.EventId) {
        val method = "onEventNotify"
        // For event value 3 this gives "javascript:window.onEventNotify && onEventNotify(3,{});";
        // a null WebView loads nothing.
        val jsArgs = String.format("%1s,{}", event.value)
        val jsFun = buildJsCall(method, jsArgs)
        webView?.loadUrl(jsFun)
    }
}
