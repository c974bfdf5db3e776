/*
 * Samples one thread's stack on a dedicated HandlerThread by reposting a task every intervalMillis
 * while running is set. Each sample is stored as text with the wall-clock time it was taken, in a
 * list trimmed to maxCount, oldest first. getStacks returns the samples inside a time window, and
 * dump captures every live thread at once. start and stop are synchronized and flip the volatile
 * running flag, which the task checks before doing any work.
 */
package moai.monitor.trace;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Takes the stack of one thread at a fixed interval on a background thread and keeps the latest
 * ones, each stamped with the wall-clock time it was taken.
 */
public class StackSampler {
    private final Thread thread;
    private final long maxCount;
    private final LinkedList<Sample> samples = new LinkedList<Sample>();
    /**
     * Defaults to 16 ms. A new value from setInterval applies from the next repost.
     */
    private long intervalMillis = 16;
    private Handler handler;
    private volatile boolean running;

    private static class Sample {
        final long time;
        final String stack;

        Sample(long time, String stack) {
            this.time = time;
            this.stack = stack;
        }
    }

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already dequeued when stop was called exits here instead of sampling
            // and reposting.
            if (!running) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : thread.getStackTrace()) {
                sb.append(e.toString()).append("\r\n");
            }
            synchronized (samples) {
                samples.add(new Sample(System.currentTimeMillis(), sb.toString()));
                while (samples.size() > maxCount) {
                    samples.removeFirst();
                }
            }
            // The task reposts itself, so sampling continues for as long as running stays true.
            handler.postDelayed(this, intervalMillis);
        }
    };

    public StackSampler(Thread thread, long maxCount) {
        this.thread = thread;
        this.maxCount = maxCount;
    }

    public void setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Does nothing while already sampling.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        // The handler thread is created on the first start and reused by later ones. stop does not
        // end it.
        if (handler == null) {
            HandlerThread ht = new HandlerThread("StackSampler");
            ht.start();
            handler = new Handler(ht.getLooper());
        }
        running = true;
        // The first sample comes one interval after start.
        handler.postDelayed(sampleTask, intervalMillis);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            // Removes the queued run so that no further sample is taken.
            handler.removeCallbacks(sampleTask);
        }
    }

    /**
     * The stacks taken from start to end, both in wall-clock milliseconds, oldest first.
     */
    public List<String> getStacks(long start, long end) {
        List<String> ret = new ArrayList<String>();
        synchronized (samples) {
            for (Sample s : samples) {
                // Both bounds are inclusive.
                if (s.time >= start && s.time <= end) {
                    ret.add(s.stack);
                }
            }
        }
        return ret;
    }

    /**
     * The stacks of all live threads, headed by traceId.
     */
    public StringBuilder dump(String traceId) {
        StringBuilder sb = new StringBuilder(traceId).append("\r\n");
        // Thread.getAllStackTraces takes one snapshot of all live threads. Each thread's name is
        // followed by its indented frames.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            sb.append(entry.getKey().getName()).append(":\r\n");
            for (StackTraceElement e : entry.getValue()) {
                sb.append("    ").append(e.toString()).append("\r\n");
            }
        }
        return sb;
    }
}
