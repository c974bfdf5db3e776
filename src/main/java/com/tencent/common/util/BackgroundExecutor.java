/*
 * Wraps ThreadPool.execute in one shared Executor, so code that takes an Executor can run its work
 * on that pool.
 */
package com.tencent.common.util;

import java.util.concurrent.Executor;

/**
 * Runs work on the shared background pool.
 */
public class BackgroundExecutor {

    private static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            com.tencent.bible.utils.thread.ThreadPool.execute(command);
        }
    };

    public static Executor getInstance() {
        return EXECUTOR;
    }
}
