package moai.monitor;

import moai.monitor.fps.sampler.FrameSampler;

/**
 * A running frame sampler. Made by MonitorService; start and stop on the main thread.
 */
public class Monitor {
    private final FrameSampler sampler;

    Monitor(FrameSampler sampler) {
        this.sampler = sampler;
    }

    public void start() {
        if (!sampler.isStarted()) {
            sampler.start();
        }
    }

    void stop() {
        if (sampler.isStarted()) {
            sampler.stop();
        }
    }
}
