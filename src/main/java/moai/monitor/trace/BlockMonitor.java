/*
 * Installs a Printer as the main looper's message logger. The looper prints a line starting with
 * ">>>>>" before each dispatch and one starting with "<<<<<" after it, and the printer times the
 * span between the two. Messages that take at least minDuration are stored with their wall-clock
 * window in two parallel lists trimmed to maxCount. getMessages filters those entries by overlap
 * with a time range. start replaces any other logger on the main looper, and stop removes the
 * logger.
 */
package moai.monitor.trace;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;
import android.util.StringBuilderPrinter;

import java.util.LinkedList;

/**
 * Watches the main looper's dispatch log and keeps the messages that took at least minDuration
 * ms, at most maxCount of them.
 */
public class BlockMonitor {
    private final long minDuration;
    private final long maxCount;
    /**
     * times[i] belongs to messages[i]. Both lists are changed only under the lock on messages.
     */
    private final LinkedList<long[]> times = new LinkedList<long[]>();
    private final LinkedList<String> messages = new LinkedList<String>();
    private long dispatchStart;
    private String dispatching;

    private final Printer printer = new Printer() {
        @Override
        public void println(String line) {
            if (line.startsWith(">>>>>")) {
                dispatchStart = SystemClock.uptimeMillis();
                dispatching = line;
            } else if (line.startsWith("<<<<<") && dispatching != null) {
                long cost = SystemClock.uptimeMillis() - dispatchStart;
                if (cost >= minDuration) {
                    // The duration comes from uptime, while the stored window is in wall-clock
                    // time so that callers can compare it with their own timestamps.
                    long now = System.currentTimeMillis();
                    synchronized (messages) {
                        // Example: cost 120 and now 1000 store the window [880, 1000].
                        times.add(new long[]{now - cost, now});
                        messages.add(cost + "ms " + dispatching);
                        // Drops the oldest entries from both lists together, keeping them aligned.
                        while (messages.size() > maxCount) {
                            times.removeFirst();
                            messages.removeFirst();
                        }
                    }
                }
                // Cleared so that the next end line needs a fresh start line.
                dispatching = null;
            }
        }
    };

    public BlockMonitor(long minDuration, long maxCount) {
        this.minDuration = minDuration;
        this.maxCount = maxCount;
    }

    public void start() {
        Looper.getMainLooper().setMessageLogging(printer);
    }

    public void stop() {
        Looper.getMainLooper().setMessageLogging(null);
    }

    /**
     * The slow messages that overlap start..end (wall-clock ms), one a line.
     */
    public String getMessages(long start, long end) {
        StringBuilder sb = new StringBuilder();
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                long[] t = times.get(i);
                // Overlap test. Window [880, 1000] matches a query of 950..2000 because 1000 >=
                // 950 and 880 <= 2000.
                if (t[1] >= start && t[0] <= end) {
                    sb.append(messages.get(i)).append("\r\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * The messages now waiting in the main queue.
     */
    public String getQueueInfo() {
        StringBuilder sb = new StringBuilder();
        // Looper.dump writes the looper's state, including its pending messages, into sb.
        Looper.getMainLooper().dump(new StringBuilderPrinter(sb), "");
        return sb.toString();
    }
}
