/*
 * Process-wide singleton that relays player events to a single callback held only weakly, so the
 * hub never keeps it alive. getInstance uses double-checked locking on the volatile field to
 * create it once. setListener replaces any earlier callback; dispatchEvent drops the event when
 * none was set or it was collected.
 */
package com.tencent.gamehelper.video;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public class VideoEventHub {
    public static int EVENT_CODE_PRIMARY = 10000;
    public static int EVENT_CODE_SECONDARY = 10001;
    private WeakReference<PlayerCallback> listener;
    private static volatile VideoEventHub instance = null;

    private VideoEventHub() {
    }

    public static VideoEventHub getInstance() {
        if (instance == null) {
            synchronized (VideoEventHub.class) {
                if (instance == null) instance = new VideoEventHub();
            }
        }
        return instance;
    }

    public void setListener(PlayerCallback callback) {
        listener = new WeakReference<>(callback);
    }

    public void dispatchEvent(int type, int retCode, Bundle bundle) {
        if (listener != null) {
            PlayerCallback cb = listener.get();
            if (cb != null) cb.onPlayerEvent(type, retCode, bundle);
        }
    }
}
