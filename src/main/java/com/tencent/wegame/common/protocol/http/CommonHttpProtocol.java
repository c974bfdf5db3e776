/*
 * Fetches JSON from a fixed base URL through a Downloader and reports it through HttpCallback.
 * Each request overload ends in doDownload, which adds the parameter map as query arguments,
 * starts the download and, when it finishes, moves to the UI thread. There, nothing is delivered
 * if the callback's enclosing UI component has been destroyed. A SUCCESS or FROM_LOCAL result is
 * parsed first as a JSON object and, if that fails, as a JSON array, then passed to onSuccess with
 * a flag for locally served data. Any other outcome calls onError with -5 for no network, or -1
 * otherwise.
 */
package com.tencent.wegame.common.protocol.http;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.JsonUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.DefaultDownloader;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.protocol.SafeCallbackHelper;
import com.tencent.wegame.common.res.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonHttpProtocol {

    private final String url;

    public CommonHttpProtocol(String url) {
        this.url = url;
    }

    public void request(final HttpCallback callback) {
        request(null, callback);
    }

    public void request(final Map<String, Object> params, final HttpCallback callback) {
        request(params, callback, false);
    }

    public void request(Map<String, Object> params, final HttpCallback callback, boolean fromLocal) {
        doDownload(params, callback, fromLocal);
    }

    public static String extractHost(String uri) {
        String host = "";

        try {
            host = new URI(uri).getHost();

            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
        } catch (URISyntaxException e) {
            TLog.printStackTrace(e);
        }

        return host;
    }


    private void doDownload(Map<String, Object> params, final HttpCallback callback, final boolean fromLocal) {
        Downloader downloader = Downloader.DownloaderFactory.create(buildUrl(params), fromLocal, fromLocal);

        ((DefaultDownloader) downloader).setDebug(true);
        // attach the session cookie for the request host
        downloader.cancel(SessionCookie.buildCookie(extractHost(url)));

        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
                TLog.v("CommonHttpProtocol", "CommonHttpProtocol.onStartDownload:url=" + url);
            }

            @Override
            public void onFinish(final String url, final Downloader.ResultCode code, final String data) {

                TLog.d("CommonHttpProtocol", "CommonHttpProtocol.onDownloadFinished:url=" + url + " code=" + code);

                // Parsing and every callback run on the UI thread, whatever thread onFinish is
                // called on.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A callback whose UI owner is gone receives neither success nor error.
                        if (SafeCallbackHelper.isEnclosingUiComponentDestroyed(callback)) {
                            TLog.w("CommonHttpProtocol", "ui container is released, callback " + String.valueOf(callback));
                            return;
                        }

                        // Data served locally is treated as a success; the FROM_LOCAL flag is
                        // forwarded so callers can tell cached data from fresh data.
                        if (code != null && (code == Downloader.ResultCode.SUCCESS || code == Downloader.ResultCode.FROM_LOCAL)) {

                            parseResponseAndCallback(data, (code == Downloader.ResultCode.FROM_LOCAL), callback);

                            TLog.w("CommonHttpProtocol", "onDownloadFinished parseResponseAndCallback");


                        } else {
                            if (callback != null) {

                                // NO_NET maps to -5; every other failure, a null code included,
                                // maps to -1. The message is the same network-error string in both
                                // cases.
                                int result = code == Downloader.ResultCode.NO_NET ? -5 : -1;

                                callback.onError(result, AppContextHolder.getContext().getResources().getString(R.string.network_error_prompt));

                            }
                        }

                    }
                });

            }
        }, (File) null);
    }

    private String buildUrl(Map<String, Object> params) {
        String finalUrl = this.url;

        if (this.url != null && params != null && params.size() != 0) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(this.url);
            if (!this.url.contains("?")) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }

            Object[] keySet = params.keySet().toArray();
            for (int i = 0; i < keySet.length; i++) {
                if (i != 0) {
                    urlBuilder.append("&");
                }
                urlBuilder.append(keySet[i]);
                urlBuilder.append("=");
                urlBuilder.append(JsonUtil.encodeQueryValue(String.valueOf(params.get(keySet[i]))));
            }

            finalUrl = urlBuilder.toString();
        }

        return finalUrl;
    }

    /**
     * Any exception in the object attempt, including one thrown from the callback's map onSuccess,
     * leads to the array attempt. If that also fails, the first exception is logged and
     * onError(-1, null) is sent with no message.
     */
    private void parseResponseAndCallback(String data, boolean fromLocal, HttpCallback callback) {
        if (callback != null) {
            try {
                callback.onSuccess(JsonUtils.toMap(new JSONObject(data)), fromLocal);
            } catch (Exception e) {
                try {
                    callback.onSuccess(JsonUtils.toList(new JSONArray(data)), fromLocal);
                } catch (JSONException e1) {
                    TLog.printStackTrace(e);
                    callback.onError(-1, null);
                }
            }
        }
    }
}
