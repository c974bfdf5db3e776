/*
 * Groups download-task callbacks; TaskListener reports a task's start, progress and end.
 */
package com.tencent.wegame.common.downloadservice;

public interface DownloadListeners {

    interface TaskListener {
        void onStart(DownloadTask task);
        void onProgress(DownloadTask task, int progress);
        void onFinish(DownloadTask task, boolean success, boolean canceled);
    }
}
