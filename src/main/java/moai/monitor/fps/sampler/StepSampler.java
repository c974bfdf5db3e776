/*
 * Splits a sampling run into steps of the configured timeout and passes each step's FPS estimate
 * to the config's FpsListener. During an active session it also forwards foreground and background
 * changes. Start registers that relay with Foreground, and stop removes it, guarded by the started
 * flag. setConfig must run before start, because onStart reads the listener and the context.
 */
package moai.monitor.fps.sampler;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import moai.monitor.MonitorUtils;
import moai.monitor.foreground.Foreground;
import moai.monitor.fps.FpsConfig;
import moai.monitor.fps.FpsListener;

public class StepSampler extends FrameSampler {
    private long lastStepTime = 0;
    private List<Long> stepDurations;
    private FpsListener listener;
    private boolean started = false;

    public StepSampler() {
        super();

        stepDurations = new ArrayList<>();
    }

    @Override
    public void setConfig(FpsConfig config) {
        super.setConfig(config);

        listener = config.getListener();
    }

    @Override
    public void onStart() {
        // With no context or listener, or when monitoring is disabled, started stays false and no
        // callbacks go out, but frames are still sampled.
        if (config.getContext() != null && listener != null) {
            if(MonitorUtils.isMonitorDisabled(config.getContext())) {
                return;
            }

            Foreground.init((Application) config.getContext().getApplicationContext()).addListener(foregroundListener);
            started = true;

            listener.onStart();
        }
    }

    @Override
    protected void onFramesCollected(List<Long> frameTimes) {
        if (started) {
            started = false;
            Foreground.get().removeListener(foregroundListener);

            if (listener != null) {
                listener.onStop();
            }
        }

        // 0 makes the next session's first frame the step origin.
        lastStepTime = 0;
        stepDurations.clear();
    }

    @Override
    protected void onFrame(long frameTimeNanos) {
        if (lastStepTime == 0) {
            lastStepTime = frameTimeNanos;
        }

        if (isStepDue(frameTimeNanos)) {
            recordStep(frameTimeNanos);
        }
    }

    protected void recordStep(long frameTimeNanos) {
        //计算帧率
        stepDurations.add(computeMetric(config, frameTimes));

        //通知监听者
        if (listener != null) {
            int size = stepDurations.size();
            // Passes the previous and current step values. On the first step the first argument is
            // the frame interval in nanoseconds, about 16,666,666 at 60 Hz.
            if (size > 1) {
                listener.onStep(stepDurations.get(size - 2), stepDurations.get(size - 1));
            } else {
                listener.onStep(config.getFrameIntervalNanos(), stepDurations.get(0));
            }
        }

        // The next step starts empty. doFrame then appends the current frame, which becomes that
        // step's first sample.
        frameTimes.clear();
        lastStepTime = frameTimeNanos;
    }

    protected boolean isStepDue(long frameTimeNanos) {
        // The test is strictly greater: with the default 736 ms, a step closes on the first frame
        // more than 736,000,000 ns after the step began.
        return frameTimeNanos - lastStepTime > config.getTimeoutNanos();
    }

    private Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onForeground() {
            if (listener != null) {
                listener.onForeground();
            }
        }

        @Override
        public void onBackground() {
            if (listener != null) {
                listener.onBackground();
            }
        }
    };
}
