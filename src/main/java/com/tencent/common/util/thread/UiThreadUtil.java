package com.tencent.common.util.thread;

/**
 * Runs work on the main thread.
 */
public class UiThreadUtil {

    public static void runOnUiThread(Runnable task) {
        MainThreadHandler.runOnUiThread(task);
    }
}
