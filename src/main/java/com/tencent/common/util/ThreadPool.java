/*
 * Passes callers the executor from BackgroundExecutor.getInstance, as TaskExecutor also does.
 */
package com.tencent.common.util;

import java.util.concurrent.Executor;

/**
 * The app's background executor.
 */
public class ThreadPool {

    public static Executor getInstance() {
        return BackgroundExecutor.getInstance();
    }
}
