package com.tencent.common.util;

/**
 * Thread helpers.
 */
public class ThreadUtils {

    /**
     * The main thread's handler.
     */
    public static class MainHandler extends com.tencent.common.util.thread.MainThreadHandler {
    }
}
