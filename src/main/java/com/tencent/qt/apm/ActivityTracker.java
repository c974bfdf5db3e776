/*
 * Turns Android activity lifecycle callbacks into two simpler event streams: per-activity events
 * keyed by the activity's simple class name, and an app foreground/background signal derived from
 * a count of started activities. One process-wide instance is registered with the Application, and
 * monitors register listeners on it. Each dispatch copies the listener list under its lock and
 * then calls the listeners outside it. On resume it also queues a one-shot idle task that hands
 * the activity name to DisplayTimeMonitor. It keeps the name of the last started activity for
 * callers such as TrafficMonitor.
 */
package com.tencent.qt.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.tencent.qt.apm.metrics.DisplayTimeMonitor;
import com.tencent.qt.apm.strategy.ApmBetaConfig;

import java.util.ArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityTracker.class.getSimpleName();

    private static volatile ActivityTracker instance;

    public interface ActivityCallback {
        void onActivityCreated2(String activityName);

        void onActivityStarted2(String activityName);

        void onActivityResumed2(String activityName);

        void onActivityPaused2(String activityName);

        void onActivityStopped2(String activityName);
    }

    public interface AppStateCallback {
        void onAppStateChanged(boolean isForeground);
    }

    /**
     * Number of activities between onStart and onStop; its moves between 0 and 1 mark the
     * foreground and background transitions.
     */
    private int startedActivityCount = 0;

    private ArrayList<AppStateCallback> appStateCallbacks = new ArrayList<AppStateCallback>(); // 注册回调
    private ArrayList<ActivityCallback> activityCallbacks = new ArrayList<ActivityCallback>(); // 注册回调

    /**
     * Empty until the first activity starts; updated on each start but not cleared on stop, so
     * after going to background it still names the last started activity.
     */
    private String currentActivity = "";

    private ActivityTracker() {
    }

    /**
     * Lazily created singleton with double-checked locking on the class; the volatile field makes
     * the fully built instance visible to other threads.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Activity的回调
     **/
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Beta user info is refreshed before any listener hears about the new activity.
        ApmBetaConfig.getInstance().updateUserInfo();
        dispatchActivityCreated(getActivityName(activity));
        log("onCreate == " + getActivityName(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the start that takes the count from 0 to 1 reports
        // foreground: switching from activity A to B starts B before A stops, the count goes 1, 2,
        // 1, and no transition fires.
        if (startedActivityCount == 0) {
            log("----------  切到前台  ----------");
            dispatchAppState(true); // App状态切换为前台
        }
        startedActivityCount++;
        dispatchActivityStarted(getActivityName(activity));
        setCurrentActivity(getActivityName(activity));
        log("onStart == " + getActivityName(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchActivityResumed(getActivityName(activity));
        final String activityName = getActivityName(activity);
        // The idle handler runs on this thread's queue the first time it has no pending messages
        // after the resume; returning false removes it after that single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                DisplayTimeMonitor.getInstance().markDisplayed(activityName);
                return false;
            }
        });
        log("onResume == " + getActivityName(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchActivityPaused(getActivityName(activity));
        log("onPause == " + getActivityName(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Listeners hear the stop before the background transition; the check compares with 1
        // because the decrement comes after it.
        dispatchActivityStopped(getActivityName(activity));
        if (startedActivityCount == 1) {
            log("----------  切到后台  ----------");
            dispatchAppState(false); // App状态切换为后台
        }
        startedActivityCount--;
        log("onStop == " + getActivityName(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("onDestory == " + getActivityName(activity));
    }

    /**
     * 当前Activity
     */
    private void setCurrentActivity(String name) {
        currentActivity = name;
    }

    public String getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 注册回调
     **/
    public void registerAppStateCallback(AppStateCallback callback) {
        // Registration is idempotent through contains, which uses equals, and the order of
        // registration is the order of dispatch.
        synchronized (appStateCallbacks) {
            if (!appStateCallbacks.contains(callback)) {
                // add to end of list
                appStateCallbacks.add(callback);
                log("registerAppStateCallbacks,callback=" + callback);
            }
        }
    }

    public void registerActivityCallback(ActivityCallback callback) {
        synchronized (activityCallbacks) {
            if (!activityCallbacks.contains(callback)) {
                // add to end of list
                activityCallbacks.add(callback);
                log("registerActivityLifecycleCallbackInner,callback=" + callback);
            }
        }
    }

    /**
     * 分发APP状态回调
     **/
    private Object[] snapshotAppStateCallbacks() {

        // Returns null rather than an empty array when nothing is registered, and every caller
        // checks for null.
        Object[] callbacks = null;

        synchronized (appStateCallbacks) {

            if (appStateCallbacks.size() > 0)

            {
                // toArray copies the list, so a listener registered while this dispatch runs does
                // not disturb the iteration and only receives later events.
                callbacks = appStateCallbacks.toArray();
            }

        }

        return callbacks;
    }

    private Object[] snapshotActivityCallbacks() {

        Object[] callbacks = null;

        synchronized (activityCallbacks) {

            if (activityCallbacks.size() > 0)

            {
                callbacks = activityCallbacks.toArray();
            }

        }

        return callbacks;
    }

    private void dispatchAppState(boolean isForeground) {
        Object[] callbacks = snapshotAppStateCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((AppStateCallback) callbacks[i]).onAppStateChanged(isForeground);
            }
        }
    }

    private void dispatchActivityCreated(String activityName) {
        Object[] callbacks = snapshotActivityCallbacks();
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((ActivityCallback) callback).onActivityCreated2(activityName);
            }
        }
    }

    private void dispatchActivityStarted(String activityName) {
        Object[] callbacks = snapshotActivityCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityCallback) callbacks[i]).onActivityStarted2(activityName);
            }
        }
    }

    private void dispatchActivityResumed(String activityName) {
        Object[] callbacks = snapshotActivityCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityCallback) callbacks[i]).onActivityResumed2(activityName);
            }
        }
    }

    private void dispatchActivityPaused(String activityName) {
        Object[] callbacks = snapshotActivityCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityCallback) callbacks[i]).onActivityPaused2(activityName);
            }
        }
    }

    private void dispatchActivityStopped(String activityName) {
        Object[] callbacks = snapshotActivityCallbacks();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                ((ActivityCallback) callbacks[i]).onActivityStopped2(activityName);
            }
        }
    }

    /**
     * 工具方法
     **/
    private static String getActivityName(Activity activity) {
        // Simple name without the package; a null activity yields the empty string, which
        // DisplayTimeMonitor skips when recording start times.
        return activity != null ? activity.getClass().getSimpleName() : "";
    }

    /**
     * 打印日志的接口
     **/
    private static void log(String logStr) {
        Log.i("<APM>", "[" + TAG + "] -- " + logStr);
    }
}
