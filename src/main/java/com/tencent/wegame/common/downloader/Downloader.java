/*
 * Declares an asynchronous HTTP downloader, its result codes and its callback, plus a factory that
 * builds the concrete instance. Each create overload narrows to the four-argument form. That form
 * maps the cache flag to a DefaultDownloader mode and wraps https URLs in HttpsFallbackDownloader.
 * Listeners can override either onFinish or onDownloadFinished, because the default onFinish
 * forwards to the other.
 */
package com.tencent.wegame.common.downloader;

import android.text.TextUtils;

import java.io.File;

/**
 * http异步下载器接口
 */
public interface Downloader {

    /**
     * 资源类操作结果
     */
    enum ResultCode {
        SUCCESS,
        TIMEOUT,
        NO_NET,
        ERROR,
        CANCEL,
        FROM_LOCAL,
    }

    /**
     * 资源下载回调接口
     */
    public interface DownloadListener2<T> {
        /**
         * 下载开始回调
         */
        public void onStart(String url);

        /**
         * 下载结束回调
         *
         * @param resultCode 结果码
         * @param data       下载结果
         */
        default void onFinish(String url, ResultCode resultCode, T data) {
            // A listener that overrides onFinish never reaches onDownloadFinished; one that
            // overrides neither ignores the result.
            onDownloadFinished(url, resultCode, data);
        }

        /** The same as onFinish, for listeners that use this name. */
        default void onDownloadFinished(String url, ResultCode resultCode, T data) {
        }
    }

    public void download(DownloadListener2<String> listener);

    public void download(DownloadListener2<String> listener, String extraKey);

    public void download(DownloadListener2<String> listener, File destFile);

    /**
     * 设置url
     */
    public void setUrl(String url);

    /**
     * 获取url
     */
    public String getUrl();

    /**
     * 添加属性
     */
    public void setHeader(String key, String value);

    public void cancel(String url);


    /**
     * Downloader实现工厂
     */
    abstract class DownloaderFactory {

        /**
         * 创建Downloader对象
         *
         * @param url      请求地址
         * @param useCache 是否优先读缓存
         */
        public static Downloader create(String url, boolean useCache) {
            // Passes a null owner, so fallback stays enabled through the three-argument overload.
            return create(url, useCache, (String) null);
        }

        /**
         * 创建Downloader对象
         *
         * @param url      请求地址
         * @param useCache 是否优先读缓存
         */
        public static Downloader create(String url, boolean useCache, boolean useLib) {
            // true maps to USER_CACHE and false to ONLY_FROM_NET; useLib becomes the fallback
            // switch, and no owner is passed.
            DefaultDownloader.DownloadMode mode = useCache ? DefaultDownloader.DownloadMode.USER_CACHE : DefaultDownloader.DownloadMode.ONLY_FROM_NET;
            return create(url, mode, useLib, null);
        }

        /**
         * 创建Downloader对象
         *
         * @param url      请求地址
         * @param useCache 是否优先读缓存
         */
        public static Downloader create(String url, boolean useCache, String owner) {
            DefaultDownloader.DownloadMode mode = useCache ? DefaultDownloader.DownloadMode.USER_CACHE : DefaultDownloader.DownloadMode.ONLY_FROM_NET;
            // Fallback is always enabled on this path, and owner is passed through as the user id.
            return create(url, mode, true, owner);
        }

        /**
         * 创建Downloader对象，https地址使用HttpsFallbackDownloader包装
         *
         * @param url  请求地址
         * @param mode 下载模式
         */
        public static Downloader create(String url, DefaultDownloader.DownloadMode mode, boolean enableFallbackMechanism,
                                            String mvcUserId) {
            DefaultDownloader downloader = new DefaultDownloader(url, mode, enableFallbackMechanism, mvcUserId);
            boolean isHttps = !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https:");
            return isHttps ? new HttpsFallbackDownloader(downloader) : downloader;
        }
    }
}
