package com.tencent.camerasdk.util;

import android.os.Build;

/**
 * Camera features of this platform version.
 */
public final class FeatureFlags {
    public static final boolean HAS_AUTO_FOCUS_MOVE_CALLBACK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean HAS_FACE_DETECTION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /** The preview texture is detached from the camera when its surface goes away. */
    public static final boolean RELEASE_TEXTURE_ON_SURFACE_DESTROYED = true;

    private FeatureFlags() {
    }
}
