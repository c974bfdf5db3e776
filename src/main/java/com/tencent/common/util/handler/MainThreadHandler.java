/*
 * Re-exports the thread package's main-thread handler here; getInstance returns that same lazily
 * created instance.
 */
package com.tencent.common.util.handler;

/**
 * Other name of {@link com.tencent.common.util.thread.MainThreadHandler}.
 */
public class MainThreadHandler extends com.tencent.common.util.thread.MainThreadHandler {

    public static UiHandler getInstance() {
        return com.tencent.common.util.thread.MainThreadHandler.getInstance();
    }
}
