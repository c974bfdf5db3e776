/*
 * Static entry point that forwards the immersive check to ImmersiveHelper. It cannot be
 * instantiated.
 */
package com.tencent.wegame.common.activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** See {@link ImmersiveHelper#isStatusBarImmersive()}. */
    public static boolean isImmersive() {
        return ImmersiveHelper.isStatusBarImmersive();
    }
}
