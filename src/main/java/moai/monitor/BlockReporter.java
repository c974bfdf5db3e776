package moai.monitor;

public class BlockReporter {
    /**
     * report describes one block; dump holds the thread dump taken for it, or "".
     */
    public static void report(String report, String dump) {
        MonitorDispatcher.dispatch(report, dump);
    }
}
