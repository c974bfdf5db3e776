package com.tencent.common.util.task;

import com.tencent.common.util.thread.MainThreadHandler;

/**
 * Posts work to the main thread.
 */
public class TaskPoster {

    public static void post(Runnable task) {
        MainThreadHandler.post(task);
    }
}
