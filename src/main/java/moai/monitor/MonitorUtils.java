package moai.monitor;

import android.content.Context;
import android.os.Debug;
import android.view.WindowManager;

import java.util.UUID;

public class MonitorUtils {
    /**
     * Frames per second of the default display, 60 when it cannot be read.
     */
    public static float getRefreshRate(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float rate = wm == null ? 0 : wm.getDefaultDisplay().getRefreshRate();
        return rate > 0 ? rate : 60f;
    }

    public static String createTraceId() {
        return UUID.randomUUID().toString();
    }

    /**
     * While a debugger is attached, pauses at breakpoints would read as frame drops.
     */
    public static boolean isMonitorDisabled(Context context) {
        return Debug.isDebuggerConnected();
    }
}
