/*
 * Listener that ignores start and finish events; subclasses override only what they need.
 */
package com.tencent.wegame.common.downloader;

public class NoOpCallback<T> implements Downloader.DownloadListener2<T>  {
    @Override
    public void onStart(String key) {
    }

    @Override
    public void onFinish(String key, Downloader.ResultCode resultCode, final T t) {
    }
}
