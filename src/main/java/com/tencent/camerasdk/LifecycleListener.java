package com.tencent.camerasdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

/**
 * The host activity's life cycle and keys, passed on to a camera controller.
 */
public interface LifecycleListener {
    /** ctx is the host Activity and root the CameraRootView the camera UI goes into. */
    void init(Context ctx, View root);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration config);

    void onPostResume();

    boolean isUiReady();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
