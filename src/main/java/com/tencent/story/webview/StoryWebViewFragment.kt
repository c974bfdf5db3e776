/*
 * Hosts a web page inside a fragment. onCreateView builds a fresh WebView in a container,
 * onViewCreated configures it, and the listener is then told it may call loadUrl. The listener
 * supplies the book id, a request interceptor and its config, and both shouldInterceptRequest
 * overloads route through them. Two app URL schemes and all downloads are handed to the system as
 * ACTION_VIEW intents. Lifecycle callbacks first notify the page through WebJsBridge and then
 * pause or resume the WebView. setListener must be called before the view is created, or the
 * JavaScript interface, interception and onViewReady see no listener.
 */
package com.tencent.story.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tencent.common.log.TLog
import com.tencent.gamehelper.device.DeviceInfo
import com.tencent.gamehelper.event.EventCenter
import com.tencent.mars.xlog.Log
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.GameEvents.WebViewPageFinishEvent
import com.tencent.story.sdk.intercept.InterceptRequestFactory
import com.tencent.story.sdk.platform.PlatformCode
import com.tencent.story.sdk.platform.PlatformInterface
import com.tencent.story.sdk.platform.WebJsBridge
import com.tencent.story.stats.EventReporter
import com.tencent.story.webview.demo.DemoConfig

class StoryWebViewFragment : BaseFragment() {

    /**
     * Set only in onCreateView; onDestroy treats a non-null value as proof that a WebView was
     * built and must be torn down.
     */
    private var container: LinearLayout? = null
    /**
     * Null until onCreateView runs, so every use goes through a safe call and does nothing before
     * then.
     */
    private var webView: WebView? = null
    /**
     * Without a listener, interception returns null so requests load normally, and the book id
     * falls back to 0.
     */
    private var listener: FragmentListener? = null
    /**
     * Updated only by loadUrl, so console logs show the last URL passed in, not pages reached by
     * in-page navigation.
     */
    private var currentUrl = ""

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_story_webview, container, false)

        WebView.mWebViewCreated
        // If the view is rebuilt while this instance lives, the previous WebView is detached and
        // destroyed before a new one replaces it.
        this.container?.removeAllViews()
        webView?.destroy()
        // Built on the application context, not the activity.
        webView = WebView(inflater.context.applicationContext)
        this.container = view.findViewById(R.id.ll_container)
        this.container?.addView(webView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.getWindow()?.setFormat(PixelFormat.TRANSLUCENT)
        initWebView()
        // Called after initWebView, so the listener receives a fully configured WebView when it
        // loads its URL.
        listener?.onViewReady()
    }

    private fun initWebView() {
        // Runs before any client or setting is applied, so a requested wipe happens before the
        // first page loads.
        debug()

        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Any exception while reading or logging the message is swallowed, so console
                // output never disturbs the page.
                try {
                    val message = consoleMessage!!.message()
                    val lineNumber = consoleMessage.lineNumber()
                    val sourceID = consoleMessage.sourceId()
                    val messageLevel = consoleMessage.messageLevel().toString()
                    Log.e(TAG, "mUrl = $currentUrl  messageLevel = $messageLevel  sourceID = $sourceID  lineNumber = $lineNumber  message = $message")
                } catch (e: Throwable) {
                }

                return super.onConsoleMessage(consoleMessage)
            }
        })

        webView?.setWebViewClient(object : WebViewClient() {

            // Returns true for the two app schemes, so the WebView does not try to load them
            // itself; any other URL returns false and loads in place. A null url throws at the !!.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                TLog.i(TAG, "跳转的url:${url!!}")
                if (url.startsWith("mqqapi://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@StoryWebViewFragment.startActivity(intent)
                    } catch (e: Exception) {
                        // startActivity throws when no installed app handles the scheme; the toast
                        // is shown instead, and the URL is still consumed.
                        showToast("请安装手机QQ")
                    }

                    return true
                } else if (url.startsWith("weixin://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@StoryWebViewFragment.startActivity(intent)
                    } catch (e: Exception) {
                        showToast("请安装微信")
                    }

                    return true
                }

                TLog.d(TAG, "shouldOverrideUrlLoading url:$url")
                return false
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                TLog.d(TAG, "onPageFinished:${url!!}")
                // Posts the finished URL on the shared EventCenter for any subscriber.
                EventCenter.getInstance().sendObjectEvent(WebViewPageFinishEvent().apply { this.url = url })
            }

            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                TLog.d(TAG, "onReceivedError errorCode：" + errorCode + ";description：" + description + ";failingUrl:" + failingUrl)
                EventReporter.instance.buildAndReport(50071, 2000) {
                    // Fields are sent as strings: bookId becomes "0" with no listener, and url
                    // becomes empty when failingUrl is null.
                    this["bookId"] = listener?.getBookId()?.toString() ?: "0"
                    this["code"] = errorCode.toString()
                    this["url"] = failingUrl ?: ""
                }
            }

            // The string overload and the request overload both delegate to the listener's
            // interceptor, so both request paths get the same handling.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return interceptUrlRequest(view, url)
            }

            override fun shouldInterceptRequest(webView: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
                return interceptResourceRequest(webView, webResourceRequest)
            }
        })

        webView?.setDownloadListener(object : DownloadListener {
            // Every download opens its URL in whichever app handles ACTION_VIEW; only
            // ActivityNotFoundException is caught and logged.
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
                try {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    this@StoryWebViewFragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    TLog.i(TAG, "default browser is uninstalled!")
                }
            }

        })

        val ws = webView?.settings
        ws?.setCacheMode(WebSettings.LOAD_DEFAULT)
        ws?.setJavaScriptEnabled(true)
        ws?.setAllowFileAccess(true)
        ws?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        ws?.setSupportZoom(true)
        ws?.setBuiltInZoomControls(true)
        ws?.setUseWideViewPort(true)
        ws?.setSupportMultipleWindows(false)
        ws?.setDisplayZoomControls(false)
        ws?.setLoadWithOverviewMode(true)
        ws?.setAppCacheEnabled(true)
        ws?.setDatabaseEnabled(true)
        ws?.setDomStorageEnabled(true)
        ws?.setGeolocationEnabled(true)
        // Cache, database and geolocation data live in app-private directories from getDir with
        // mode 0; if the fragment has no activity the path passed is null.
        ws?.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        ws?.setAppCachePath(activity?.getDir("appcache", 0)?.getPath())
        ws?.setDatabasePath(activity?.getDir("databases", 0)?.getPath())
        ws?.setGeolocationDatabasePath(activity?.getDir("geolocation", 0)?.getPath())
        ws?.pluginState = WebSettings.PluginState.ON_DEMAND
        ws?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        ws?.setMediaPlaybackRequiresUserGesture(false)
        // Each check below tests and rewrites the user agent read here, so the three casings of
        // the brand token are handled separately.
        val mUserAgent = ws?.getUserAgentString()
        // 适配coolpad
        if (mUserAgent != null && mUserAgent.contains("CoolPad")) {
            ws?.setUserAgent(mUserAgent.replace("CoolPad".toRegex(), "Xiaomi"))
        }
        if (mUserAgent != null && mUserAgent.contains("coolpad")) {
            ws?.setUserAgent(mUserAgent.replace("coolpad".toRegex(), "xiaomi"))
        }
        if (mUserAgent != null && mUserAgent.contains("COOLPAD")) {
            ws?.setUserAgent(mUserAgent.replace("COOLPAD".toRegex(), "XIAOMI"))
        }
        // Re-read after any rewrite, then tagged with the app version code, e.g. version 123 gives
        // "<agent>;GameHelper/123".
        val ua = ws?.getUserAgentString()
        val appVersionCode = DeviceInfo.getInstance().getVersionCode()
        ws?.setUserAgent("$ua;GameHelper/$appVersionCode")

        // A non-null extension means the SDK's own core is in use, and its version is logged;
        // otherwise the log records the fallback.
        if (webView?.x5WebViewExtension != null) {
            TLog.i(TAG, "TGT CoreVersion_FromSDK::" + webView?.x5WebViewExtension?.getQQBrowserVersion())
        }  else {
            TLog.i(TAG, "x5 fail")
        }

        ws?.setAllowUniversalAccessFromFileURLs(false)
        if (Build.VERSION.SDK_INT >= 21) {
            // Hardware layers are only requested on API 21 and above.
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        // The JavaScript interface is added only after all settings are applied.
        addJsInterfaces()
        enableWebDebugging()
    }

    private fun debug() {
        // The caches, history, form data, SSL choices and web storage are wiped only when
        // DemoConfig.consumeClearFlag returns true.
        if (DemoConfig.consumeClearFlag(webView?.context)) {
            webView?.clearCache(true)
            webView?.clearHistory()
            webView?.clearFormData()
            webView?.clearSslPreferences()
            // deleteAllData clears web storage for every origin, not only the current page.
            WebStorage.getInstance().deleteAllData()
        }
    }

    private fun enableWebDebugging() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is enabled only when the app is built with FLAG_DEBUGGABLE;
            // activity!! throws if the fragment is detached.
            if ((activity!!.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // 此处打开WebView Debug
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    private fun addJsInterfaces() {
        // Exposed to page scripts as StoryPlatform; the book id is captured once here, so a
        // listener set later does not change it.
        webView?.addJavascriptInterface(
            PlatformInterface(listener?.getBookId() ?: 0L, activity!!, webView),
            "StoryPlatform")
        // These three names are removed after StoryPlatform is added.
        webView?.removeJavascriptInterface("searchBoxJavaBridge_")
        webView?.removeJavascriptInterface("accessibility")
        webView?.removeJavascriptInterface("accessibilityTraversal")
    }

    private fun interceptUrlRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Returns null whenever the view, URL, listener or interceptor is missing, which lets the
        // WebView load the request itself.
        return view?.let { web -> url?.let { url ->
            listener?.getInterceptor()?.intercept(web, url, listener?.getInterceptConfig())
        } }
    }

    private fun interceptResourceRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return view?.let { web -> request?.let { req ->
            listener?.getInterceptor()?.intercept(web, req, listener?.getInterceptConfig())
        } }
    }

    override fun onResume() {
        super.onResume()
        // The page receives the resume event before the WebView is resumed.
        WebJsBridge.notifyEvent(webView, PlatformCode.EventId.EVENT_ON_RESUME)
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The pause event is sent to the page while the WebView is still running, before
        // webView.onPause.
        WebJsBridge.notifyEvent(webView, PlatformCode.EventId.EVENT_ON_PAUSE)
        webView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Only the page is notified here; the WebView is left running.
        WebJsBridge.notifyEvent(webView, PlatformCode.EventId.EVENT_ON_STOP)
    }

    override fun onDestroy() {
        // Teardown order: detach from the container, load a blank page, stop loading, pause, drop
        // child views and the drawing cache, then destroy.
        if (container != null) {
            container?.removeAllViews()
            webView?.loadUrl("about:blank")
            webView?.stopLoading()
            webView?.onPause()
            webView?.removeAllViews()
            webView?.destroyDrawingCache()
            webView?.destroy()
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadUrl(url: String) {
        // Recorded first so console logs from this load carry the URL.
        currentUrl = url
        webView?.loadUrl(url)
    }

    fun setListener(listener: FragmentListener) {
        this.listener = listener
    }

    fun getWebView(): WebView? {
        return webView
    }

    /**
     * Implemented by the host; getBookId feeds error reports and the JavaScript interface, and the
     * interceptor pair drives request interception.
     */
    interface FragmentListener {
        fun onViewReady()
        fun getInterceptor(): InterceptRequestFactory?
        fun getInterceptConfig(): ResourceInfo?
        fun getBookId(): Long
    }

    companion object {
        /**
         * Log tag shared by every log line in this class.
         */
        val TAG: String = StoryWebViewFragment::class.java.simpleName!!
    }
}
