/*
 * Drives a per-vsync callback through Choreographer and collects frame timestamps between start
 * and stop. Subclasses act on each frame and on the collected series. Each doFrame posts itself
 * again while running, so stop ends the loop at the next frame.
 */
package moai.monitor.fps.sampler;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moai.monitor.fps.Calculation;
import moai.monitor.fps.FpsConfig;

public abstract class FrameSampler implements Choreographer.FrameCallback {

    protected List<Long> frameTimes;
    protected FpsConfig config;
    //是否缓存frameTimes
    protected boolean collecting;
    private boolean running = false;

    public FrameSampler() {
        this.frameTimes = new ArrayList<>();
        collecting = true;
    }

    public void setConfig(FpsConfig config) {
        this.config = config;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // After stop, the one callback still posted lands here, clears the list and does not post
        // again.
        if(!running) {
            this.frameTimes.clear();
            return;
        }

        // onFrame runs before the timestamp is added, so subclasses see only earlier frames.
        onFrame(frameTimeNanos);

        if(collecting) {
            frameTimes.add(frameTimeNanos);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * 开始收集
     */
    protected void onStart() {}
    public void start() {
        running = true;
        Choreographer.getInstance().postFrameCallback(this);
        frameTimes.clear();

        onStart();
    }

    /**
     * 停止收集
     */
    public void stop() {
        // The view shares this list, and running is still true here. Subclasses must use the
        // frames inside the callback, because the clear that follows empties the view too.
        onFramesCollected(Collections.unmodifiableList(frameTimes));

        frameTimes.clear();

        running = false;
    }

    public boolean isStarted() {
        return running;
    }

    /**
     * 根据配置计算帧时间序列的FPS估算值
     */
    protected long computeMetric(FpsConfig config, List<Long> frameTimes) {
        // Keeps only the estimated FPS, and frameTimes must not be empty.
        return (long) Calculation.computeScore(config, frameTimes, Calculation.computeFrameIntervals(config, frameTimes)).getValue();
    }

    /**
     * doFrame执行时触发
     */
    protected abstract void onFrame(long frameTimeNanos);
    /**
     * 停止时回调已收集的帧时间
     */
    protected abstract void onFramesCollected(List<Long> frameTimes);
}
