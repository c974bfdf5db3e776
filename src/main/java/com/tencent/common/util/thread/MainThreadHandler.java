package com.tencent.common.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler of the main thread, and helpers that run work there.
 */
public class MainThreadHandler {

    /**
     * A handler bound to the main looper.
     */
    public static class UiHandler extends Handler {

        UiHandler() {
            super(Looper.getMainLooper());
        }

        public void postToMain(Runnable task) {
            post(task);
        }

        /**
         * Runs the task at once on the main thread, otherwise posts it.
         */
        public void runOnUiThread(Runnable task) {
            if (Looper.myLooper() == getLooper()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    private static volatile UiHandler handler;

    /**
     * Creates the handler if it does not exist yet.
     */
    public static void prepare() {
        if (handler == null) {
            synchronized (MainThreadHandler.class) {
                if (handler == null) {
                    handler = new UiHandler();
                }
            }
        }
    }

    public static void init() {
        prepare();
    }

    public static UiHandler getInstance() {
        prepare();
        return handler;
    }

    public static UiHandler get() {
        return getInstance();
    }

    public static UiHandler getHandler() {
        return getInstance();
    }

    public static void post(Runnable task) {
        getInstance().post(task);
    }

    public static void postToMainThread(Runnable task) {
        getInstance().post(task);
    }

    public static void runOnUiThread(Runnable task) {
        getInstance().runOnUiThread(task);
    }

    public static void runOnMainThread(Runnable task) {
        getInstance().runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        getInstance().runOnUiThread(task);
    }
}
