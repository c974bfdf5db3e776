/*
 * Holds the settings that the frame samplers share: refresh rate, step timeout, values for the
 * stack and block tracers, the listener, and the stutter ratios. Instances come from Builder,
 * which reads the refresh rate from the context at build time, or from copy, which makes a shallow
 * field copy.
 */
package moai.monitor.fps;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import moai.monitor.MonitorUtils;

public class FpsConfig implements Cloneable {
    //大卡阈值(占比)
    public float highRatio = 0.2f;
    //中卡阈值
    public float mediumRatio = 0.05f;
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Goes through copy, which catches CloneNotSupportedException itself.
        return this.copy();
    }

    FpsConfig(){}

    public long getTimeoutNanos() {
        // The default 736 ms becomes 736,000,000 ns, the gap after which StepSampler records a
        // step.
        return TimeUnit.NANOSECONDS.convert(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public float getFrameIntervalMillis() {
        return 1000f / refreshRate;
    }

    public long getFrameIntervalNanos() {
        // At 60 Hz this is about 16,666,666 ns; the cast truncates the fraction.
        return (long) (1000000f * getFrameIntervalMillis());
    }

    public Context getContext() {
        return context;
    }

    public FpsListener getListener() {
        return listener;
    }

    public float getRefreshRate() {
        return refreshRate;
    }

    public long getFrameCount() {
        return frameCount;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public boolean isDumpEnabled() {
        return dumpEnabled;
    }

    public long getTraceMinDuration() {
        return traceMinDuration;
    }

    public long getTraceMaxCount() {
        return traceMaxCount;
    }

    public FpsConfig copy() {
        FpsConfig ret;
        try {
            // The class implements Cloneable, so this returns a shallow copy that shares the
            // context and listener. The fallback gives an instance with every field at its zero
            // default.
            ret = (FpsConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            ret = new FpsConfig();
            e.printStackTrace();
        }
        return ret;
    }

    private Context context;
    private long timeoutMillis;
    private float refreshRate;
    private FpsListener listener;
    /**
     * TraceSampler passes this to the StackSampler constructor.
     */
    private long frameCount;
    /**
     * TraceSampler reports a gap that spans more frame slots than this.
     */
    private int  sampleSize;
    private boolean traceEnabled;
    private boolean dumpEnabled;
    /**
     * This and traceMaxCount go to BlockMonitor only when traceEnabled is set.
     */
    private long traceMinDuration;
    private long traceMaxCount;

    public static class Builder {
        private Context context;
        private long timeoutMillis = 736L;
        private long frameCount = 52L;
        private int  sampleSize = 5;

        private FpsListener listener;
        private boolean traceEnabled = false;
        private boolean dumpEnabled = false;
        private long traceMinDuration = 600L;
        private long traceMaxCount = 100l;

        public Builder(Context context) {
            // Only the application context is kept, so a config never holds an activity.
            this.context = context.getApplicationContext();
        }


        public FpsConfig build() {
            FpsConfig config = new FpsConfig();
            config.context = context;
            // Read once here, so the config keeps this value afterwards.
            config.refreshRate = MonitorUtils.getRefreshRate(context);
            config.listener = listener;
            config.timeoutMillis= timeoutMillis;
            config.frameCount = frameCount;
            config.sampleSize = sampleSize;
            config.traceEnabled = traceEnabled;
            config.dumpEnabled = dumpEnabled;
            config.traceMinDuration = traceMinDuration;
            config.traceMaxCount = traceMaxCount;

            return config;
        }
    }
}
