package com.tencent.qt.sns.guide;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a frame sequence once on an ImageView, forwards or backwards, on the main thread.
 */
class FrameAnimator {
    private final FrameAnimationRunner runner;

    FrameAnimator(ImageView imageView, int[] frames, int[] durations) {
        runner = new FrameAnimationRunner(new Handler(Looper.getMainLooper()), imageView, frames, durations);
    }

    public void setBackward(boolean backward) {
        runner.setReverse(backward);
    }

    /**
     * A sequence still playing is stopped and played again from its first frame.
     */
    public void start() {
        if (runner.isRunning()) {
            runner.stop();
        }
        runner.start();
    }
}
