package moai.monitor;

/**
 * Hands the monitor's reports to the one listener the app sets.
 */
public class MonitorDispatcher {
    public interface Listener {
        void onData(String dropData, String fpsData);
    }

    private static volatile Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    static void dispatch(String dropData, String fpsData) {
        Listener l = listener;
        if (l != null) {
            l.onData(dropData, fpsData);
        }
    }
}
