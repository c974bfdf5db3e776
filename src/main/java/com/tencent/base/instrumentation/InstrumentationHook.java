/*
 * Measures activity startup by replacing the process's Instrumentation object through reflection.
 * The replacement stamps each activity's intent with the time the activity is instantiated. After
 * onCreate it reports to the listener both the create time and the time since that stamp. The
 * install method must run before the activities to be measured are launched.
 */
package com.tencent.base.instrumentation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bible.utils.reflection.ReflectionUtils;

public class InstrumentationHook extends Instrumentation {
    /**
     * Cached across install calls so the reflective lookup of the current ActivityThread happens
     * only once.
     */
    private static Object activityThread = null;
    private ActivityCreateListener      listener;
    private static Instrumentation      baseInstrumentation = null;

    public void setListener(ActivityCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (intent != null) {
            // Remember when the activity was instantiated to measure launch time later
            intent.putExtra("____WGI_nats", System.currentTimeMillis());
        }

        return super.newActivity(cl, className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // The create time covers only super.callActivityOnCreate, which runs the activity's
        // onCreate; the listener gets it together with the launch time.
        long startTime = System.currentTimeMillis();
        super.callActivityOnCreate(activity, icicle);
        if (listener != null) {
            long spentTime = System.currentTimeMillis() - startTime;
            long launchTime = getLaunchDuration(activity);
            listener.onCreated(activity, icicle, launchTime, spentTime);
        }
    }

    /**
     * Returns the current time minus the intent stamp. A stamp of 1000 read at 1250 gives 250. A
     * missing stamp defaults to the current time and gives 0, as does a null activity or intent.
     */
    private long getLaunchDuration(Activity activity) {
        long launchTime = 0;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                long currentTime = System.currentTimeMillis();
                launchTime =
                        currentTime - intent.getLongExtra("____WGI_nats", currentTime);
            }
        }
        return launchTime;
    }

    /**
     * Returns true only when every reflective step succeeds; any exception, including the two
     * thrown on null lookups, is caught and turns the result to false.
     */
    public static boolean install(ActivityCreateListener callback) {
        boolean result = false;
        try {
            if (activityThread == null) {
                activityThread = ReflectionUtils.invokeMethod("android.app.ActivityThread", "currentActivityThread", null, (Class[])null, (Object[])null);
            }

            if (activityThread == null) {
                throw new IllegalStateException("Failed to get CurrentActivityThread.");
            }

            result = true;
            baseInstrumentation = (Instrumentation) ReflectionUtils.getFieldValue(activityThread.getClass(), "mInstrumentation", activityThread);
            if (baseInstrumentation == null) {
                throw new IllegalStateException("Failed to get Instrumentation instance.");
            }

            // If the current instance is already this class, nothing is replaced, so a second
            // install keeps the first listener and still returns true.
            if (!baseInstrumentation.getClass().equals(InstrumentationHook.class)) {
                InstrumentationHook instrumentation = new InstrumentationHook();
                instrumentation.setListener(callback);

                // The new hook replaces the mInstrumentation field of the ActivityThread, so later
                // activity creation calls go through it.
                ReflectionUtils.setFieldValue(activityThread.getClass(), "mInstrumentation", instrumentation, activityThread);
            }

        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
