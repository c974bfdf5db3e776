package com.tencent.bible.download;

import android.content.Context;

import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskObserver;

/**
 * Starts file downloads and finds running ones by URL.
 */
public class DownloadManager {

    public static Task getTask(Context context, String url) {
        return TaskManager.getTask(context, url);
    }

    /**
     * Downloads the URL to "path/fileName", reporting to the observer.
     */
    public static boolean download(Context context, String url, String path, String fileName, TaskObserver observer) {
        return TaskManager.createTask(context, url, path, fileName, observer);
    }
}
