/*
 * Tracks whether the app is in the foreground by watching every activity's resume and pause, and
 * tells registered listeners when that state flips. A resume marks the app as foreground at once
 * and cancels any pending check. A pause schedules a check 600 ms later, which reports background
 * only if no activity has resumed in the meantime, so moving between activities fires no false
 * background event. init creates the one shared instance and get returns it, throwing until init
 * has run.
 */
package moai.monitor.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * activity前后台状态管理
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = Foreground.class.getName();

    public interface Listener {

        void onForeground();

        void onBackground();
    }

    private static Foreground instance;

    /**
     * Both flags start true, so the first resume after init only logs still foreground and calls
     * no onForeground.
     */
    private boolean isForeground = true, isPaused = true;
    /**
     * Handler() binds to the looper of the thread that runs init, so the delayed check runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being sent. A
     * listener added twice is called twice.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private Runnable pendingCheck;

    public static Foreground init(Application application) {
        // Later calls ignore their argument and return the first instance, so the lifecycle
        // callbacks are registered only once.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke at "
                            + "least once with parameterised init/get");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        boolean wasBackground = !isForeground;
        isForeground = true;

        // This cancel is what absorbs an activity switch: pause at 0 ms, resume at 100 ms, and the
        // 600 ms check never runs.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        if (wasBackground) {
            Log.i(TAG, "went foreground");
            for (Listener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception exc) {
                    Log.e(TAG, "Listener threw exception!", exc);
                }
            }
        } else {
            Log.i(TAG, "still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;

        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        // Only the latest check stays queued. Pressing Home pauses with no resume, so 600 ms later
        // both flags are true and background is reported; it is reported once, because
        // isForeground is false from then on.
        handler.postDelayed(
                pendingCheck = new Runnable() {
                    @Override
                    public void run() {
                        if (isForeground && isPaused) {
                            isForeground = false;
                            Log.i(TAG, "went background");
                            for (Listener l : listeners) {
                                try {
                                    l.onBackground();
                                } catch (Exception exc) {
                                    Log.e(TAG, "Listener threw exception!", exc);
                                }
                            }
                        } else {
                            Log.i(TAG, "still foreground");
                        }
                    }
                },
                600L
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
