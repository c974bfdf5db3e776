/*
 * Detects long frame gaps and reports the stack traces captured during them. On each frame it
 * restarts a StackSampler on the thread that called setConfig and records the vsync time and the
 * wall-clock time. When the gap to the next frame spans more frame slots than the sample size, the
 * stacks taken since the previous frame go to BlockReporter, along with BlockMonitor messages when
 * tracing is enabled.
 */
package moai.monitor.fps.sampler;

import java.util.List;

import moai.monitor.BlockReporter;
import moai.monitor.MonitorUtils;
import moai.monitor.fps.BlockInfo;
import moai.monitor.fps.Calculation;
import moai.monitor.fps.FpsConfig;
import moai.monitor.trace.BlockMonitor;
import moai.monitor.trace.StackSampler;

/**
 * 卡顿监控
 */
public class TraceSampler extends FrameSampler {
    private StackSampler tracer;
    private BlockMonitor blockMonitor;

    private long lastFrameTime = 0;
    private long lastFrameStart = 0;
    private StringBuilder report = new StringBuilder();


    public TraceSampler() {
        // Only the gap to the previous frame is needed, so the shared list is never filled.
        collecting = false;
    }

    @Override
    public void setConfig(FpsConfig config) {
        super.setConfig(config);
        // setConfig must run before start, because onFrame and stop use tracer.
        tracer = new StackSampler(Thread.currentThread(), config.getFrameCount());
        //sample interval: one frame duration plus 2.5ms
        tracer.setInterval((long) (config.getFrameIntervalMillis() + 0.5 + 2));

        if(config.isTraceEnabled()) {
            blockMonitor = new BlockMonitor(config.getTraceMinDuration(), config.getTraceMaxCount());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(blockMonitor != null) {
            blockMonitor.start();
        }
    }

    @Override
    protected void onFrame(long frameTimeNanos) {
        // Zero means there is no previous frame. The times are reset at stop, so the first frame
        // after start is never compared across the stopped period.
        if(lastFrameTime != 0 && lastFrameStart != 0) {
            reportDrop(frameTimeNanos);
        }

        lastFrameTime = frameTimeNanos;
        // This is wall-clock milliseconds, unlike the vsync nanoseconds. The stack window and the
        // reported dropped time use this clock.
        lastFrameStart = System.currentTimeMillis();

        tracer.start();
    }

    private void reportDrop(long frameTimeNanos) {
        long now = System.currentTimeMillis();

        int frameCount = Calculation.countDroppedFrames(lastFrameTime, frameTimeNanos, config.getFrameIntervalMillis());
        //more dropped frames than the sample size counts as a block
        if(frameCount > config.getSampleSize()) {
            // With the default sample size of 5 at 60 Hz, a gap needs at least 6 × 17 = 102 ms to
            // count.
            List<String> result = tracer.getStacks(lastFrameStart, now);
            // If the window holds no stacks, nothing is reported.
            if(result.size() > 0) {
                String traceId = MonitorUtils.createTraceId();

                // The builder is reused across reports, so it is reset first.
                report.setLength(0);
                report.append(traceId).append("\r\n");
                report.append("dropped time:").append(now - lastFrameStart);
                report.append("******************************");
                report.append(result.get(0));
                for(int i = 1; i<result.size(); ++i) {
                    report.append("\r\n");
                    report.append(result.get(i));
                }

                if(blockMonitor != null) {
                    BlockInfo info = new BlockInfo();
                    info.setTime(lastFrameStart, now);
                    if(!result.isEmpty()) {
                        info.add(blockMonitor.getMessages(lastFrameStart, now));
                        info.add(blockMonitor.getQueueInfo());
                    }
                    // The tracer dump is attached only when dumpEnabled is set; otherwise an empty
                    // string is sent.
                    if(config.isDumpEnabled()) {
                        BlockReporter.report(info.toString() + "\r\n" + report.toString(), tracer.dump(traceId).toString());
                    } else {
                        BlockReporter.report(info.toString() + "\r\n" + report.toString(), "");
                    }
                } else {
                    if(config.isDumpEnabled()) {
                        BlockReporter.report(report.toString(), tracer.dump(traceId).toString());
                    } else {
                        BlockReporter.report(report.toString(), "");
                    }
                }
            }
        }
    }

    @Override
    protected void onFramesCollected(List<Long> frameTimes) {
        if(blockMonitor != null) {
            blockMonitor.stop();
        }

        tracer.stop();

        lastFrameTime = 0;
        lastFrameStart = 0;
    }
}
