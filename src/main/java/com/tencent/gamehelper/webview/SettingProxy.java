package com.tencent.gamehelper.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Routes the app's HTTP traffic, the web view's included, through a debug proxy, and back.
 */
public class SettingProxy {

    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    /** applicationClassName names the app whose traffic is routed; this process is that app. */
    public static boolean setProxy(WebView webView, String host, int port, String applicationClassName) {
        if (host == null || host.length() == 0 || port <= 0) {
            return false;
        }
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(port));
        if (webView != null) {
            webView.reload();
        }
        return true;
    }

    public static boolean revertBackProxy(WebView webView, String applicationClassName) {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
        if (webView != null) {
            webView.reload();
        }
        return true;
    }
}
