package com.tencent.common.util.thread;

/**
 * Posts work to the main thread.
 */
public class UiThreadUtils {

    public static void post(Runnable task) {
        MainThreadHandler.post(task);
    }
}
