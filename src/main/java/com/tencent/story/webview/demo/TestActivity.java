package com.tencent.story.webview.demo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.info.DeviceInfo;
import com.tencent.mars.xlog.Log;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.gamehelper.R;


public class TestActivity extends Activity {

    /**
     * Page address from the intent; the console logger also reads it, so each logged message names
     * the page that was requested.
     */
    private String url = "";
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 硬件加速
        try {
            // Wrapped in try so that a failure here only prints a stack trace and the activity
            // still builds its view.
            getWindow().setFlags(0x1000000, 0x1000000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_simple_weview);

        webView = (WebView) findViewById(R.id.web_view);

        initWebView();

        url = this.getIntent().getStringExtra("URL");
        webView.loadUrl(url);
    }

    private void initWebView() {

        // A static switch: it enables remote debugging of web contents for every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Any Throwable from reading or logging the message is swallowed, so the call
                // still reaches super.
                try {
                    String message = consoleMessage.message();
                    int lineNumber = consoleMessage.lineNumber();
                    String sourceID = consoleMessage.sourceId();
                    String messageLevel = consoleMessage.messageLevel().toString();
                    Log.e("SimpleWebViewActivity", "mUrl = " + url + "  messageLevel = " + messageLevel + "  sourceID = " + sourceID + "  lineNumber = " + lineNumber + "  message = " + message);
                } catch (Throwable e) {
                }
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                // Returning true tells the WebView the alert was handled, so no dialog is shown
                // while the activity is closing.
                if (TestActivity.this.isFinishing()) {
                    return true;
                }
                return super.onJsAlert(webView, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TLog.i("SimpleWebViewActivity", "跳转的url:" + url);
                // Both app schemes are passed to the system as ACTION_VIEW intents. Returning true
                // keeps the WebView from trying to load them itself, and a failed launch is
                // silently dropped.
                if (url.startsWith("mqqapi://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        TestActivity.this.startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        TestActivity.this.startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                TLog.d("SimpleWebViewActivity", "shouldOverrideUrlLoading url:" + url);

                // All other URLs return false, so the WebView loads them in place.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                TLog.d("SimpleWebViewActivity", "onPageFinished:" + s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onReceivedError(WebView webView, int category, String description, String failingUrl) {
                super.onReceivedError(webView, category, description, failingUrl);
                TLog.d("SimpleWebViewActivity", "onReceivedError errorCode：" + category + ";description：" + description + ";failingUrl:" + failingUrl);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not done here: the link is handed to any app that views it. Only
                // ActivityNotFoundException is caught, and it is logged and the download is
                // dropped.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    TLog.i("SimpleWebViewActivity", "default browser is uninstalled!");
                }
            }
        });

        // These three named JavaScript interfaces are removed before any page loads, so page
        // script cannot reach them through this view.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache with no practical size cap. The cache, database and
        // geolocation stores each get their own directory from getDir with mode 0, which is
        // Context.MODE_PRIVATE.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Coolpad devices are reported as Xiaomi in the user agent
        String ua = webSettings.getUserAgentString();
        if (ua.contains("CoolPad")) {
            webSettings.setUserAgent(ua.replaceAll("CoolPad", "Xiaomi"));
        }
        if (ua.contains("coolpad")) {
            webSettings.setUserAgent(ua.replaceAll("coolpad", "xiaomi"));
        }
        if (ua.contains("COOLPAD")) {
            webSettings.setUserAgent(ua.replaceAll("COOLPAD", "XIAOMI"));
        }
        // Re-reads the user agent so the suffix is added after the device-name rewrite above; for
        // example, "<ua>" becomes "<ua>;GameHelper/<app version>".
        StringBuilder builder = new StringBuilder(webSettings.getUserAgentString());
        builder.append(";").append("GameHelper").append("/").append(DeviceInfo.getInstance().getAppVersion());
        webSettings.setUserAgent(builder.toString());


        // Logs the core version reported by the extension when getX5WebViewExtension returns
        // non-null, else logs "x5 fail". The result is only logged and does not change how the
        // page loads.
        if (null != webView.getX5WebViewExtension()) {
            TLog.i("SimpleWebViewActivity", "TGT CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
        } else {
            TLog.i("SimpleWebViewActivity", "x5 fail");
        }
    }
}
