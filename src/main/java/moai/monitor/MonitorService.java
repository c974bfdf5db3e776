package moai.monitor;

import moai.monitor.fps.FpsConfig;
import moai.monitor.fps.sampler.TraceSampler;

public class MonitorService {
    /**
     * A monitor that reports dropped frames through BlockReporter. Call it on the thread to watch,
     * normally the main thread.
     */
    public static Monitor create(FpsConfig.Builder builder) {
        TraceSampler sampler = new TraceSampler();
        sampler.setConfig(builder.build());
        return new Monitor(sampler);
    }

    public static void release(Monitor monitor) {
        if (monitor != null) {
            monitor.stop();
        }
    }
}
