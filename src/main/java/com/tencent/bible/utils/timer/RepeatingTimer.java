/*
 * Runs a callback on a daemon java.util.Timer thread, first after delay and then every period,
 * each tick timed from when the previous one actually started, until the callback returns false.
 * The timer is then cancelled and the handle reports stopped.
 */
package com.tencent.bible.utils.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls a callback at a fixed rate on its own thread until the callback returns false.
 */
public class RepeatingTimer implements TimerHandle {

    private final Timer timer = new Timer("RepeatingTimer", true);
    private volatile boolean stopped;

    private RepeatingTimer() {
    }

    public static RepeatingTimer schedule(long delay, long period, final TimerCallback callback) {
        final RepeatingTimer handle = new RepeatingTimer();
        handle.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean goOn = false;
                try {
                    goOn = callback.onTimer(handle);
                } finally {
                    // The check sits in finally, so a callback that throws also stops the timer,
                    // since goOn stays false.
                    if (!goOn) {
                        handle.stopped = true;
                        handle.timer.cancel();
                    }
                }
            }
        }, delay, period);
        return handle;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }
}
