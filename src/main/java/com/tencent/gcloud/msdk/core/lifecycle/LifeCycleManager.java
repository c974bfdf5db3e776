/*
 * Holds the process-wide observer list and hooks activity lifecycle delivery once, either through
 * application lifecycle callbacks on API 14 and later or by swapping in MSDKInstrumentation
 * through reflection. Lifecycle events then reach the observers through those hooks, while
 * activity results, new intents and permission results must be pushed in by the caller through the
 * exec methods. It also asks observers that implement IWakeup to build a login wakeup result.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Build;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.core.interfaces.IWakeup;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager {
    /**
     * Shared with ActivityLifeCycleCallback and MSDKInstrumentation, which iterate it directly;
     * copy-on-write lets them iterate while registration adds entries.
     */
    protected static List<ILifeCycle>     mLifeCycleObservers = new CopyOnWriteArrayList<>();
    /**
     * Static, so initialize hooks at most once per process even across manager instances; the
     * check and the set are not synchronized.
     */
    private static boolean mIsInitial         = false;

    public void initialize(Activity targetActivity) {
        if (!mIsInitial) {
            // Application.registerActivityLifecycleCallbacks exists only from API 14, so older
            // systems fall back to replacing Instrumentation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Application application = targetActivity.getApplication();
                application.registerActivityLifecycleCallbacks(new ActivityLifeCycleCallback(targetActivity));
			} else {
                replaceInstrumentation(targetActivity);
            }

            mIsInitial = true;
        }
    }

    public synchronized void addActivityLifeMonitor(ILifeCycle lifeCycleInterface) {

        // 防止出现空生命周期数据
        if (lifeCycleInterface == null) {
            return;
        }

        boolean addFlag = true;

        // Equal instances are rejected first; otherwise the loop rejects a newcomer if any
        // registered observer is an instance of its class.
        if (mLifeCycleObservers.contains(lifeCycleInterface)) {
            addFlag = false;
            MSDKLog.d("already contain,no need add again");
        } else {
            for (ILifeCycle lifecycle : mLifeCycleObservers) {
                // Example: with a LifeCycleNative registered, a second LifeCycleNative is skipped,
                // so each class (counting subclasses of it already present) gets one observer.
                if (lifeCycleInterface.getClass().isInstance(lifecycle)) {
                    // 如果该接口已经存在，不再重新添加
                    addFlag = false;
                }
            }
        }

        if (addFlag) {
            mLifeCycleObservers.add(lifeCycleInterface);
        }
    }

    /**
     * Unlike the lifecycle events, these three exec methods send to every observer without
     * filtering by activity.
     */
    public void execOnActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILifeCycle obj : mLifeCycleObservers) {
            obj.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void execOnNewIntent(Intent data) {
        for (ILifeCycle obj : mLifeCycleObservers) {
            obj.onNewIntent(data);
        }
    }

    public void execOnRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults) {
        for (ILifeCycle obj : mLifeCycleObservers) {
            obj.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    private void replaceInstrumentation(Activity activity) {
        // One instance is installed in two places, the activity's own field and the
        // ActivityThread's, so calls made through either one reach it.
        Instrumentation replaceInstrument = new MSDKInstrumentation(activity);

        // 替换本地的 Instrumentation
        setFieldValue(activity, replaceInstrument);

        try {
            // 1. 由于 ActivityThread 是隐藏类，无法直接引用，通过反射获取类信息
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");

            // 2. 获取当前的 ActivityThread 对象
            Method currentActivityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            // The static method is invoked with a null receiver. Any reflection failure in these
            // steps is only logged, leaving the activity's field already replaced.
            Object currentActivityThreadObj = currentActivityThreadMethod.invoke(null);

            // 3. 获取 ActivityThread 中持有的 mInstrumentation 对象属性
            Field field = activityThreadClazz.getDeclaredField("mInstrumentation");

            // 4. 设置访问权限
            field.setAccessible(true);

            // 5. 用我们自定义的 MSDKInstrumentation 替换原有的 mInstrumentation
            field.set(currentActivityThreadObj, replaceInstrument);
        } catch (Exception e) {
            MSDKLog.e("Lifecycle replaceInstrumentation" + e.getMessage());
        }
    }

    private Field getDeclaredField(Object obj) {
        Field field = null;
        Class<?> classType = obj.getClass();
        // Walks up from the runtime class because the field is declared in a superclass such as
        // Activity, not in the app's subclass.
        while (classType != Object.class) {
            try {
                field = classType.getDeclaredField("mInstrumentation");
                return field;
            } catch (Exception e) {
                // 当前类没有该字段，继续查找父类
            }
            classType = classType.getSuperclass();
        }

        // Null when no class below Object declares the field; setFieldValue logs that case.
        return field;
    }

    private void setFieldValue(Object obj, Object value) {
        try {
            Field field = getDeclaredField(obj);

            if (field != null) {
                field.setAccessible(true);
                field.set(obj, value);
            } else {
                MSDKLog.e("unknown error occur while getDeclaredField");
            }
        } catch (Exception e) {
            MSDKLog.e(e.getMessage());
        }
    }

    public String checkAndMakeWakeupData(String content){
        String ret = null;

        for(ILifeCycle lifecycle : mLifeCycleObservers){
            // Observers are asked in registration order, and the first non-null answer wins; the
            // result is null when no IWakeup observer returns a value.
            if(IWakeup.class.isAssignableFrom(lifecycle.getClass())){
                ret = ((IWakeup) lifecycle).makeLoginWakeupRet(content);
            }
            
            if(ret != null){
                break;
            }
        }
        
        return ret;
    }
}
