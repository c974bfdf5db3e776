/*
 * Returns the UI handler from MainThreadHandler.getInstance and keeps no state of its own.
 */
package com.tencent.common.util;

import com.tencent.common.util.thread.MainThreadHandler;

/**
 * Gives the main thread's handler.
 */
public class MainThreadHelper {

    public static MainThreadHandler.UiHandler getInstance() {
        return MainThreadHandler.getInstance();
    }
}
