/*
 * Turns a series of vsync timestamps in nanoseconds into a frame-drop summary.
 * computeFrameIntervals measures each gap between consecutive frames in whole frame slots.
 * computeScore sums those counts into an estimated FPS and a stutter level that counts only gaps
 * of two or more slots.
 */
package moai.monitor.fps;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 帧率计算工具类
 */
public class Calculation {
    /**
     * Counts the dropped frames between each pair of consecutive frame times. The first frame is used as
     * the reference point; only positive counts are returned.
     */
    public static List<Integer> computeFrameIntervals(FpsConfig config, List<Long> frameTimesNs) {
        long lastFrameTimeNs = -1;
        List<Integer> frameIntervals = new ArrayList<>();
        for (Long frameTimeNs : frameTimesNs) {
            if (lastFrameTimeNs == -1) {
                lastFrameTimeNs = frameTimeNs;
                continue;
            }
            int frameCount = countDroppedFrames(lastFrameTimeNs, frameTimeNs, config.getFrameIntervalMillis());

            if(frameCount > 0)
                frameIntervals.add(frameCount);
            
            lastFrameTimeNs = frameTimeNs;
        }

        return frameIntervals;
    }

    public static int countDroppedFrames(long lastFrameTimeNs, long frameTimeNs, float frameIntervalMillis) {
        // Nanoseconds are truncated to whole milliseconds and the interval is rounded. At 60 Hz
        // the interval is 17: a 50 ms gap gives 50 / 17 = 2, and a 17 ms gap gives 0 because the
        // gap must exceed the interval.
        long frameIntervalMs = TimeUnit.MILLISECONDS.convert(frameTimeNs - lastFrameTimeNs, TimeUnit.NANOSECONDS);
        long frameInterval = Math.round(frameIntervalMillis);

        if (frameIntervalMs > frameInterval && frameInterval > 0) {
            int frameCount = (int) (frameIntervalMs / frameInterval);
            return frameCount;
        } else {
            return 0;
        }
    }

    /**
     * Computes the stutter level and the estimated FPS of the sampled frames.
     *
     * @return the {@link Metric} and the estimated FPS
     */
    public static AbstractMap.SimpleEntry<Metric, Long> computeScore(
            FpsConfig config, List<Long> frameTimesNs, List<Integer> frameCounts) {
        // The list needs at least one timestamp, since the first and last are read. The span is
        // counted in frame slots: 1000 ms at 60 Hz is 60.
        long totalFrames = toFrameCount(frameTimesNs.get(frameTimesNs.size() - 1) - frameTimesNs.get(0), config);
        int framesDropped = 0;
        int shortFramesDropped = 0;
        for (Integer count : frameCounts) {
            framesDropped += count;
            if(count >= 2) {
                shortFramesDropped += count;
            }
        }
        // At 60 Hz over 60 frames with counts 1 and 4, 5 frames are dropped and the score is 60 /
        // 60 * 55 = 55. Only the 4 counts toward droppedRate, which is about 0.067, so the level
        // is MEDIUM.
        long score = Math.round(config.getRefreshRate() / totalFrames * (totalFrames - framesDropped));

        float droppedRate = (float)shortFramesDropped / totalFrames;

        Metric metric = Metric.GOOD;
        // highRatio is tested first, so MEDIUM can only occur while mediumRatio is below
        // highRatio.
        if(droppedRate >= config.highRatio) {
            metric = Metric.BAD;
        } else if(droppedRate >= config.mediumRatio) {
            metric = Metric.MEDIUM;
        }

        return new AbstractMap.SimpleEntry<>(metric, score);
    }

    protected static long toFrameCount(long durationNs, FpsConfig config) {
        long durationMs = TimeUnit.MILLISECONDS.convert(durationNs, TimeUnit.NANOSECONDS);

        return Math.round(durationMs / config.getFrameIntervalMillis());
    }

    public enum  Metric {
        GOOD,
        BAD,
        MEDIUM
    }
}
