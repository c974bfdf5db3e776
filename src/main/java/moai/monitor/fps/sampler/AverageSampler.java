/*
 * Reports one estimated FPS. Callers may pull a value while sampling; stopping keeps the score of
 * the frames gathered since the last pull.
 */
package moai.monitor.fps.sampler;

import java.util.List;

public class AverageSampler extends FrameSampler {

    private long lastAverage = 0;


    public long computeAverage() {
        // -1 means there is no value: either stopped with no earlier score, or no frames yet.
        long ret = -1;

        if(!isStarted()) {
            if(lastAverage > 0) {
                ret = lastAverage;
            }
        } else if(!frameTimes.isEmpty()) {
            ret = computeMetric(config, frameTimes);
            frameTimes.clear();
        }

        return ret;
    }

    @Override
    protected void onFrame(long frameTimeNanos) {
        //do nothing
    }

    @Override
    protected void onFramesCollected(List<Long> frameTimes) {
        // Runs inside stop before running is cleared, so the running branch scores the remaining
        // frames.
        lastAverage = computeAverage();
    }
}
