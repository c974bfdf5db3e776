/*
 * Downloads a URL first through a wrapped DefaultDownloader. If that attempt ends with
 * ResultCode.ERROR, it retries once over plain HTTP through this instance's own superclass
 * download. The superclass was built from the delegate's URL with the https scheme swapped,
 * network-only mode, and the delegate's settings and extras. RetryCallback sits between the
 * delegate and the caller: it forwards onStart, holds back the error and calls retry(), whose
 * NoOpCallback passes the second result on. The caller gets one finish, keyed by the delegate's
 * URL.
 */
package com.tencent.wegame.common.downloader;

import android.text.TextUtils;

import com.tencent.common.log.TLog;

import java.io.File;

public class HttpsFallbackDownloader extends DefaultDownloader {
    private boolean canFallbackToHttp;
    Downloader delegate;


    private static String toHttpUrl(DefaultDownloader delegate) {
        String url = delegate.url;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https:")) {
            url = "http:" + url.substring("https:".length(), url.length());
        }
        return url;
    }

    @Override
    public void cancel(String url) {
        if (delegate != null) {
            delegate.cancel(url);
        }
    }

    public HttpsFallbackDownloader(DefaultDownloader delegate) {
        super(
                toHttpUrl(delegate),
                DownloadMode.ONLY_FROM_NET,
                delegate.settings,
                delegate.extras);
        this.delegate = delegate;
        this.canFallbackToHttp = !TextUtils.isEmpty(getUrl()) && getUrl().startsWith("http://");
    }

    @Override
    public void download(DownloadListener2<String> callback, final String key) {
        delegate.download(new RetryCallback<String>(callback) {
            @Override
            void retry() {
                // The retry is wrapped in a NoOpCallback rather than a RetryCallback, so a second
                // ERROR goes straight to the caller and never loops.
                HttpsFallbackDownloader.super.download(new NoOpCallback<String>() {
                    @Override
                    public void onFinish(String ignored, ResultCode resultCode, final String result) {
                        if (callback != null) {
                            callback.onFinish(delegate.getUrl(), resultCode, result);
                        }
                    }
                }, key);
            }
        }, key);
    }

    @Override
    public void download(DownloadListener2<String> callback, final File file) {
        delegate.download(new RetryCallback<String>(callback) {
            @Override
            void retry() {
                HttpsFallbackDownloader.super.download(new NoOpCallback<String>() {
                    @Override
                    public void onFinish(String ignored, ResultCode resultCode, final String result) {
                        if (callback != null) {
                            callback.onFinish(delegate.getUrl(), resultCode, result);
                        }
                    }
                }, file);
            }
        }, file);
    }

    abstract class RetryCallback<T> implements DownloadListener2<T> {

        final DownloadListener2<T> callback;

        public RetryCallback(DownloadListener2<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(String key) {
            if (callback != null) {
                callback.onStart(key);
            }
        }

        @Override
        public void onFinish(String key, ResultCode resultCode, final T t) {
            if (resultCode == ResultCode.ERROR && canFallbackToHttp) {
                TLog.w("HttpsFail2HttpDownloader", "Https fail try http with url:" + HttpsFallbackDownloader.this.getUrl());
                retry();
            } else if (callback != null) {
                callback.onFinish(key, resultCode, t);
            }
        }

        abstract void retry();
    }
}
