/*
 * Forwards a download request unchanged to DownloadManager and returns whatever it returns.
 */
package com.tencent.bible.download;

import android.content.Context;

import com.tencent.bible.task.TaskObserver;

/**
 * Short name for {@link DownloadManager#download}.
 */
public class Downloader {

    public static boolean download(Context context, String url, String path, String fileName, TaskObserver observer) {
        return DownloadManager.download(context, url, path, fileName, observer);
    }
}
