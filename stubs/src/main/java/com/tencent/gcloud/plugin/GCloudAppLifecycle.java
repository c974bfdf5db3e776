// Stand-in for the Tencent GCloud MSDK GCloud plugin GCloudAppLifecycle: passes the activity's lifecycle to the plugin observers named to it.
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum GCloudAppLifecycle {
    Instance;

    private final List<Object> observers = new CopyOnWriteArrayList<>();

    /** Creates the observer class of that name; a plugin that is not in the app is skipped. */
    public void addObserverByName(String className) {
        try {
            observers.add(Class.forName(className).newInstance());
        } catch (Exception e) {
            Log.w("GCloudAppLifecycle", "no plugin " + className + ": " + e);
        }
    }

    private void call(String name, Class<?>[] types, Object... args) {
        for (Object o : observers) {
            try {
                Method m = o.getClass().getMethod(name, types);
                m.invoke(o, args);
            } catch (NoSuchMethodException e) {
                // this observer does not follow that event
            } catch (Exception e) {
                Log.e("GCloudAppLifecycle", name + " failed in " + o.getClass().getName(), e);
            }
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        call("onCreate", new Class<?>[]{Activity.class, Bundle.class}, activity, savedInstanceState);
    }

    public void onStart() {
        call("onStart", new Class<?>[0]);
    }

    public void onResume() {
        call("onResume", new Class<?>[0]);
    }

    public void onPause() {
        call("onPause", new Class<?>[0]);
    }

    public void onStop() {
        call("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        call("onDestroy", new Class<?>[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }
}
