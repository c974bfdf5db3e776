package com.tencent.bible.net.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bible.net.http.okhttp.OkHttpAgent;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.NetworkUtil;

/**
 * Shared settings and helpers of the HTTP client.
 */
public class HttpUtil {

    public enum HttpProtocol {
        HTTP_1_0, HTTP_1_1, SPDY, HTTP_2
    }

    /**
     * Options of one request attempt.
     */
    public static class RequestOptions {
        public boolean retryable;
        public boolean keepAlive;
        public boolean useCookies = true;
        public ProxyStrategy proxyMode;
    }

    /**
     * @return the protocols the client offers; null keeps OkHttp's default list
     */
    public static HttpProtocol[] getProtocols() {
        return null;
    }

    /**
     * @return whether debug network inspection may be attached; off in this build
     */
    public static boolean isDebugEnabled() {
        return false;
    }

    public static HttpEngine createHttpEngine(Context context, RequestConfig config) {
        return new OkHttpAgent(context, config);
    }

    /**
     * Trims the url and encodes the spaces in it.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.trim().replace(" ", "%20");
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * @return the proxy of the current network, or null when it has none
     */
    public static NetworkUtil.ProxyAddress getProxy(Context context, RequestOptions options) {
        return NetworkUtil.getProxy(context);
    }
}
