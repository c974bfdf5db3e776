/*
 * Download task bound to a URL, with start, cancel, listener and state queries.
 */
package com.tencent.wegame.common.downloadservice;

public interface DownloadTask {

    interface TaskTag {}

    String getUrl();
    boolean addListener(TaskTag tag);

    boolean isRunning();
    void start();
    void cancel();

    boolean isCompleted();

}
