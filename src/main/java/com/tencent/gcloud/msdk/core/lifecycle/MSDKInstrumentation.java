/*
 * Fallback hook for systems below API 14: LifeCycleManager installs it as the Instrumentation
 * through reflection, so the framework's per-activity lifecycle calls pass through it. Each
 * override first runs the standard behavior, then applies the watched-class filter and notifies
 * LifeCycleManager's shared observers. Its filter and Bundle merging match
 * ActivityLifeCycleCallback.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;

public class MSDKInstrumentation extends Instrumentation {
    private Activity mWatchActivity;

    MSDKInstrumentation(Activity targetActivity) {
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

        return !bFlag;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Super runs first, so the activity's own onCreate finishes before observers see the
        // event.
        super.callActivityOnCreate(activity, savedInstanceState);

        if (!isInterceptDispatch(activity)) {
            Bundle bundle = savedInstanceState;
            Intent intent = activity.getIntent();

            if (intent != null) {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle != null) {
                    if (bundle != null) {
                        // Intent extras overwrite saved-state entries with the same key in the
                        // framework's Bundle.
                        bundle.putAll(intentBundle);
                    } else {
                        bundle = intentBundle;
                    }
                }
            }

            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onCreate(bundle);
            }
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        // Observers are notified after the activity's onDestroy has run.
        super.callActivityOnDestroy(activity);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onDestroy();
            }
        }
    }
    
    @Override
    public void callActivityOnStart(Activity activity) {
        super.callActivityOnStart(activity);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onStart();
            }
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        super.callActivityOnStop(activity);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onStop();
            }
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        super.callActivityOnResume(activity);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onResume();
            }
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        super.callActivityOnPause(activity);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onPause();
            }
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        // Observers see outState after the activity has written into it and may add entries of
        // their own.
        super.callActivityOnSaveInstanceState(activity, outState);
        if (!isInterceptDispatch(activity)) {
            for (ILifeCycle listener : LifeCycleManager.mLifeCycleObservers) {
                listener.onSaveInstanceState(outState);
            }
        }
    }
}
