package com.tencent.common.util;

import java.util.concurrent.Executor;

/**
 * Runs work on the shared background pool.
 */
public class TaskExecutor {

    public static Executor getInstance() {
        return BackgroundExecutor.getInstance();
    }
}
