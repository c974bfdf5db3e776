/*
 * Routes WebView requests to the Interceptor2 registered for the URL's scheme and passes along a
 * MIME type taken from the request's Accept header. A null result leaves the request to the
 * WebView, whether it comes from a missing interceptor or from the interceptor itself.
 */
package com.tencent.story.sdk.intercept

import com.tencent.common.log.TLog
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.story.sdk.crypto.ResourceInfo
import java.net.URI

class InterceptRequestFactory {

    /**
     * Keyed by URI scheme, such as "file" or "http", with one interceptor per scheme.
     */
    private val interceptors = HashMap<String, Interceptor2>()

    /**
     * 请求拦截
     * @param webView  传递给拦截器的webview
     * @param url 拦截的原始地址
     * @param info 配置信息，如加密文件描述等
     */
    fun intercept(webView: WebView, url: String, info: ResourceInfo?): WebResourceResponse? {
        if (url.isNotEmpty()) {
            val uri = URI.create(url)
            if (uri != null) {
                return getInterceptor(uri.scheme)?.intercept(webView, uri, acceptHeader(null), info, null)
            }
        }
        return null
    }

    /**
     * 请求拦截
     * @param webView  传递给拦截器的webview
     * @param request 拦截的请求
     * @param info 配置信息，如加密文件描述等
     */
    fun intercept(webView: WebView, request: WebResourceRequest, info: ResourceInfo?): WebResourceResponse? {
        val uri = URI.create(request.url.toString())
        if (uri != null) {
            return getInterceptor(uri.scheme)?.intercept(webView, uri, acceptHeader(request.requestHeaders), info, null)
        }else{
            TLog.w("InterceptRequestFactory","url:${request.url}")
        }
        return null
    }


    /**
     * 注册拦截器
     * @param schema 需要拦截的协议，如普通http协议，schema为http
     * @param interceptor 拦截成功后调用的拦截器实例
     */
    fun register(schema: String, interceptor: Interceptor2) {
        // The first registration for a scheme wins; later ones are ignored until clear() empties
        // the map.
        if (!interceptors.containsKey(schema)) {
            interceptors[schema] = interceptor
        }
    }

    fun clear() {
        interceptors.clear()
    }

    private fun getInterceptor(schema: String): Interceptor2? {
        return interceptors[schema]
    }

    private fun acceptHeader(header: Map<String, String>?): String {
        header?.get("Accept")?.let {
            var accept = it
            val index = accept.indexOf(",")
            if (index > 0) {
                accept = accept.substring(0, index)
            }
            return accept
        }
        return "*/*"
    }
}
