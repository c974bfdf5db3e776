/*
 * Listens to every activity in the application through the framework lifecycle callbacks and
 * forwards only the events of the watched activity's class to each observer in LifeCycleManager's
 * shared static list. LifeCycleManager registers it once on API 14 and later, passing the first
 * activity it is initialized with. A filter check runs before each callback, and onCreate also
 * merges intent extras into the saved state before dispatch.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Only its class matters for filtering, so any instance of that class, or of a subclass,
     * passes the filter.
     */
    private Activity mWatchActivity;

    ActivityLifeCycleCallback(Activity targetActivity) {
        mWatchActivity = targetActivity;
    }

    /**
     * 判断是否拦截当前的生命周期事件
     *
     * @param activity 当前 activity 对象
     * @return true：拦截，false：不拦截
     */
    private boolean isInterceptDispatch(Activity activity) {
        boolean bFlag = false;

        // 不拦截的情况写在 if 中
        if (mWatchActivity != null && mWatchActivity.getClass().isInstance(activity)) {
            bFlag = true;
        }

        // The result is inverted: true means drop the event. If no activity is watched, or the
        // activity is not an instance of the watched class, every event is dropped.
        return !bFlag;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstance) {

        if (!isInterceptDispatch(activity)) {
            // When both are null, listeners receive a null Bundle.
            Bundle bundle = savedInstance;
            Intent intent = activity.getIntent();

            if (intent != null) {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle != null) {
                    if (bundle != null) {
                        // This writes into the framework's saved-state Bundle, and extras win on
                        // shared keys: saved {a=1} plus extras {a=2, b=3} gives listeners {a=2,
                        // b=3}.
                        bundle.putAll(intentBundle);
                    } else {
                        bundle = intentBundle;
                    }
                }
            }

            // The list is a CopyOnWriteArrayList, so an observer added during dispatch does not
            // break the loop and is first called on the next event.
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onCreate(bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onSaveInstanceState(bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onDestroy();
            }
        }
    }
}
