package com.tencent.story.webview.demo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.tencent.common.log.TLog
import com.tencent.gamehelper.ui.information.InfoDetailCalScrollWebView
import com.tencent.mars.xlog.Log
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity

class SimpleWebViewActivity : BaseActivity() {
    private lateinit var mWebView: WebView
    private var url: String = ""

    companion object {
        private var TAG = "SimpleWebViewActivity"

        fun getTag(): String {
            return TAG
        }

        /**
         * The extra key "URL" must match the key that onCreate reads when it loads the page.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra("URL", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_weview)
        mWebView = findViewById<View>(R.id.web_view) as WebView
        initWebView()

        // initWebView runs before this call so that the clients and settings already apply to the
        // first page load.
        mWebView.loadUrl(intent.getStringExtra("URL"))
    }


    private fun initWebView() {

        mWebView.setWebChromeClient(object : WebChromeClient() {
            // Builds one error-level log line from the console message's level, source, line and
            // text, tagged with the url field.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                try {
                    // The !! throws on a null message, and the empty catch absorbs that so the
                    // call still reaches the super method.
                    val message = consoleMessage!!.message()
                    val lineNumber = consoleMessage.lineNumber()
                    val sourceId = consoleMessage.sourceId()
                    val messageLevel = consoleMessage.messageLevel().toString()
                    Log.e(getTag(), "mUrl = ${url}  messageLevel = ${messageLevel}  sourceID = " +
                            "${sourceId}  lineNumber = ${lineNumber}  message = ${message}")

                } catch (e: Throwable) {
                }

                return super.onConsoleMessage(consoleMessage)
            }
        })
        mWebView.setWebViewClient(object : WebViewClient() {
            // Both overloads, the URL-string form and the request-object form, pass the request to
            // interceptRequest. A null result there leaves the web view to fetch the resource
            // itself.
            override fun shouldInterceptRequest(webView: WebView?, s: String?): WebResourceResponse? {
                return interceptRequest(webView, s)
            }

            override fun shouldInterceptRequest(webView: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
                return interceptRequest(webView, webResourceRequest)
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                TLog.i(getTag(), "跳转的url:" + s!!)
                var handled = true
                if (s.startsWith("mqqapi://")) {
                    try {
                        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        startActivity(intent1)
                    } catch (e: Exception) {
                        showToast("请安装手机QQ")
                    }

                } else if (s.startsWith("weixin://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        startActivity(intent)
                    } catch (e: Exception) {
                        showToast("请安装微信")
                    }

                } else {
                    TLog.d(getTag(), "shouldOverrideUrlLoading url:" + s)
                    handled = false
                }
                return handled
            }


            override fun onPageFinished(webView: WebView?, s: String?) {
                TLog.d(getTag(), "onPageFinished:" + s!!)
                // The content height is only logged here.
                val contentHeight = mWebView.contentHeight
                Log.d(getTag(), "contentHeight:" + contentHeight)
                val web = mWebView
                // Height polling only starts when the layout provides the
                // InfoDetailCalScrollWebView subclass; a plain WebView skips it.
                if (web is InfoDetailCalScrollWebView) {
                    (web as InfoDetailCalScrollWebView).startHeightPolling()
                }
            }

            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)

                TLog.d(getTag(), "onReceivedError errorCode：" + errorCode + ";description：" + description + ";failingUrl:" + failingUrl)
            }


        })


        // Every download is passed to whatever app handles ACTION_VIEW for the URL; the other
        // listener arguments are ignored.
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                TLog.i(getTag(), "default browser is uninstalled!")
            }
        }

        // Takes these three default script bridges off the view before any page runs;
        // removeJavascriptInterfaces below repeats the same three calls.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        mWebView.removeJavascriptInterface("accessibility")
        mWebView.removeJavascriptInterface("accessibilityTraversal")

        val webSettings = mWebView.getSettings()
        // LOAD_DEFAULT uses cached responses when they are still valid and otherwise goes to the
        // network.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.setAppCacheEnabled(true)
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        //设置缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        // 设置AppCache缓存文件路径
        webSettings.setAppCachePath(getDir("appcache", 0).getPath())
        //设置数据库路径
        webSettings.databasePath = getDir("databases", 0).path
        // getDir creates each directory if needed; mode 0 keeps it private to the app.
        webSettings.setGeolocationDatabasePath(getDir("geolocation", 0).path)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.getUserAgentString()

        removeJavascriptInterfaces("GameHelper")
    }

    // Removes the JavaScript bridges that the WebView exposes by default; the name is not used
    private fun removeJavascriptInterfaces(name: String) {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        mWebView.removeJavascriptInterface("accessibility")
        mWebView.removeJavascriptInterface("accessibilityTraversal")
    }


    /**
     * Returns null for every request, so no response is ever replaced and the web view loads each
     * resource normally.
     */
    fun interceptRequest(webView: WebView?, uri: String?): WebResourceResponse? {

        return null
    }

    fun interceptRequest(webView: WebView?, uri: WebResourceRequest?): WebResourceResponse? {

        return null
    }
}
