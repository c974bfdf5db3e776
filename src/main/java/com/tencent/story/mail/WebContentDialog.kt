/*
 * Shows a fixed-width dialog whose body is a WebView loading either a remote URL or a raw HTML
 * string from url, with up to two buttons underneath. Callers set url, button texts, click
 * listeners and cancelOnTouchOutside before the dialog is shown, because these are read only
 * during view and activity creation. onViewCreated configures the WebView first, so clients,
 * settings and the bridge exist before loadContent starts loading. Page JavaScript reaches the
 * dialog through the MailContextHolder bridge, page-finish events go out through EventCenter, and
 * onDestroyView tears the WebView down.
 */
package com.tencent.story.mail

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.common.log.TLog
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.server.TGTServer
import com.tencent.gamehelper.view.TGTToast
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.sdk.GameEvents
import com.tencent.story.webview.StoryWebViewFragment
import com.tencent.story.webview.demo.DemoConfig

class WebContentDialog : BaseStyleDialog(), MailContextHolder.MailContext {

    companion object {}

    private lateinit var mWebView: WebView

    private lateinit var btnLeft: TextView
    private lateinit var btnRight: TextView
    private lateinit var btnDivider: View

    var url: String = ""
    /**
     * Private and never reassigned here, so the right button is always drawn with fake bold.
     */
    private var fakeBold: Boolean = true
    var leftText: CharSequence? = "取消"
    var rightText: CharSequence? = "确定"
    var leftClickListener: ((View) -> Unit)? = null
    var rightClickListener: ((View) -> Unit)? = null

    /**
     * Read once in onActivityCreated, so changing it after the dialog is created has no effect.
     */
    var cancelOnTouchOutside: Boolean = true

    /**
     * Leaves console output unchanged and still defers to the default handling.
     */
    class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            try {
                // 只读取控制台消息的各字段，不做输出
                consoleMessage!!.message()
                consoleMessage.lineNumber()
                consoleMessage.sourceId()
                consoleMessage.messageLevel().toString()
            } catch (e: Throwable) {

            }
            // Still reached when consoleMessage is null, because the !! failure above is caught by
            // the empty Throwable handler.
            return super.onConsoleMessage(consoleMessage)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_web_content, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog.window?.run {
            // Fixes the width at 300dp, converted to pixels, and lets the height follow the
            // content.
            setLayout(DisplayUtils.dp2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        // Back presses always dismiss the dialog, whatever cancelOnTouchOutside is.
        dialog.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = view.findViewById(R.id.web_content)
        // Must run before loadContent so the page is loaded with the clients, settings and bridge
        // already in place.
        initWebView()

        btnLeft = view.findViewById(R.id.btn_left)
        btnRight = view.findViewById(R.id.btn_right)
        btnDivider = view.findViewById(R.id.iv_btn_divider)

        btnRight.paint.isFakeBoldText = fakeBold

        // The button fields are assigned first because loadContent configures them as well as the
        // page.
        loadContent()
    }

    private fun initWebView() {
        // When the flag is set, all cached pages, history, form data, SSL choices and web storage
        // are wiped before this WebView is used.
        if (DemoConfig.consumeClearFlag(mWebView.context)) {
            mWebView.clearCache(true)
            mWebView.clearHistory()
            mWebView.clearFormData()
            mWebView.clearSslPreferences()
            WebStorage.getInstance().deleteAllData()
        }

        mWebView.webChromeClient = ConsoleChromeClient()
        mWebView.webViewClient = object : WebViewClient() {
            // Returning true tells the WebView not to load the URL itself, so only the two app
            // schemes are handed to the system; every other URL returns false and loads inside the
            // dialog. A null url throws at the !! below.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                var isLocalRedirect = false// 是否在本地处理跳转
                TLog.i(StoryWebViewFragment.TAG, "跳转的url:" + url!!)
                if (url.startsWith("mqqapi://")) {
                    isLocalRedirect = true
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // If no app handles the scheme, the exception is caught and a toast asks
                        // the user to install the app instead of the dialog failing.
                        startActivity(intent)
                    } catch (e: Exception) {
                        TGTToast.showToast("请安装手机QQ")
                    }

                } else if (url.startsWith("weixin://")) {
                    isLocalRedirect = true
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        TGTToast.showToast("请安装微信")
                    }

                } else {
                    TLog.d(StoryWebViewFragment.TAG, "shouldOverrideUrlLoading url:" + url)
                }

                return isLocalRedirect
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                TLog.d(StoryWebViewFragment.TAG, "onPageFinished:" + url!!)
                // Broadcasts the finished URL so other components can react once the page has
                // loaded.
                EventCenter.getInstance().sendObjectEvent(GameEvents.WebViewPageFinishEvent().apply { this.url = url })
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                TLog.d(StoryWebViewFragment.TAG, "onReceivedError errorCode：$errorCode;description：$description;failingUrl:$failingUrl")
            }
        }

        mWebView.setDownloadListener(object : DownloadListener {
            // Downloads are not handled in the WebView; the URL goes to whatever app handles
            // ACTION_VIEW, and only ActivityNotFoundException is caught.
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                try {
                    val data = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, data)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    TLog.i(StoryWebViewFragment.TAG, "default browser is uninstalled!")
                }

            }
        })

        val settings = mWebView.settings!!
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 支持js
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true) // 启用缩放
        // 是否支持缩放
        settings.setBuiltInZoomControls(true)
        settings.setUseWideViewPort(true)
        settings.setSupportMultipleWindows(false)
        // 取消显示缩放按钮
        settings.setDisplayZoomControls(false)
        settings.setLoadWithOverviewMode(true)
        // 支持离线缓存
        settings.setAppCacheEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setGeolocationEnabled(true)
        // Uses Long.MAX_VALUE so the app cache has no practical size cap.
        settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // Each storage path comes from a private app directory; if the fragment has no activity,
        // the path passed on is null.
        val appCachePath = activity?.getDir("appcache", 0)?.path
        settings.setAppCachePath(appCachePath)
        val databasePath = activity?.getDir("databases", 0)?.path
        settings.setDatabasePath(databasePath)
        val geolocationDatabasePath = activity?.getDir("geolocation", 0)?.path
        settings.setGeolocationDatabasePath(geolocationDatabasePath)
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setMediaPlaybackRequiresUserGesture(false)
        // 将UA中的CoolPad替换为Xiaomi
        val agent = settings.getUserAgentString()
        // Each replacement is case-sensitive and handles one spelling; all three checks test the
        // agent string read before any replacement.
        if (agent.contains("CoolPad")) {
            settings.setUserAgent(Regex("CoolPad").replace(agent, "Xiaomi"))
        }
        if (agent.contains("coolpad")) {
            settings.setUserAgent(Regex("coolpad").replace(agent, "xiaomi"))
        }
        if (agent.contains("COOLPAD")) {
            settings.setUserAgent(Regex("COOLPAD").replace(agent, "XIAOMI"))
        }
        // 在UA末尾追加GameHelper标识
        var userAgentString = settings.getUserAgentString()
        val server = TGTServer.getInstance()
        userAgentString += (";GameHelper/" + server.versionName)
        settings.setUserAgent(userAgentString)
        if (mWebView.getX5WebViewExtension() != null) {
            TLog.i(StoryWebViewFragment.TAG, "TGT CoreVersion_FromSDK::" + mWebView.getX5WebViewExtension()?.getQQBrowserVersion())
        } else {
            TLog.i(StoryWebViewFragment.TAG, "x5 fail")
        }
        // 禁止file协议的页面访问任意来源的内容
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        // 5.0及以上使用硬件加速层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applied only on API 21 and above; older versions keep the default layer type.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        addJsBridge()
        enableWebDebugging()
    }

    @SuppressLint("NewApi")
    private fun enableWebDebugging() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on remote inspection only for debuggable builds. The setting is static, so it
            // affects every WebView in the process.
            if ((activity!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    private fun addJsBridge() {
        // Page JavaScript sees the bridge as the global GameHelper, backed by this dialog as the
        // mail context; onDestroyView removes it under the same name.
        mWebView.addJavascriptInterface(MailContextHolder(this), "GameHelper")
        // Removes interfaces that some WebView builds register by default, so only the GameHelper
        // bridge stays exposed.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        mWebView.removeJavascriptInterface("accessibility")
        mWebView.removeJavascriptInterface("accessibilityTraversal")
    }

    private fun loadContent() {
        // Any string starting with "http", including "https", is treated as a URL; everything else
        // is treated as HTML markup.
        if (url.startsWith("http")) {
            mWebView.loadUrl(url)
        } else {
            try {
                // An empty base URL gives the inline HTML no real origin; if this throws, the same
                // HTML is retried with a unique base URL built from the current time.
                mWebView.loadDataWithBaseURL("", url, "text/html", "UTF-8", null)
            } catch (e: Exception) {
                try {
                    val urlName = "innnerHtml.html#" + System.currentTimeMillis()
                    mWebView.loadDataWithBaseURL(urlName, url, "text/html", "utf-8", null)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                e.printStackTrace()

            }

        }

        // Counts the visible buttons to choose the background style. For example, leftText "" and
        // rightText "确定" give count 1, so the single button uses the one-button background and the
        // divider is hidden.
        var count = 0
        btnLeft.text = leftText
        btnLeft.visibility = if (!leftText.isNullOrEmpty()) {
            count++
            View.VISIBLE
        } else {
            View.GONE
        }
        btnLeft.setOnClickListener {
            // The dialog is dismissed before the listener runs, and dismissAllowingStateLoss does
            // not throw if the state has already been saved.
            dismissAllowingStateLoss()
            leftClickListener?.invoke(it)
        }

        btnRight.text = rightText
        btnRight.visibility = if (!rightText.isNullOrEmpty()) {
            count++
            View.VISIBLE
        } else {
            View.GONE
        }
        btnRight.setOnClickListener {
            dismissAllowingStateLoss()
            rightClickListener?.invoke(it)
        }

        // With two buttons, or with none, the left and right backgrounds are used and the divider
        // keeps its layout visibility.
        if (count == 1) {
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnDivider.visibility = View.GONE
        } else {
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_left_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_right_btn_bg)
        }

    }

    override fun onDestroyView() {
        mWebView.stopLoading()
        // The bridge is removed and the WebView detached from its parent before destroy, so it
        // stops receiving JavaScript calls and leaves the view tree first.
        mWebView.removeJavascriptInterface("GameHelper")
        (mWebView.parent as? ViewGroup)?.removeView(mWebView)
        mWebView.destroy()
        super.onDestroyView()

    }
}
