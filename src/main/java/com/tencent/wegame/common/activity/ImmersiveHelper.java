package com.tencent.wegame.common.activity;

import android.content.Context;
import android.os.Build;

import com.tencent.wegame.common.utils.StatusBarUtil;

/**
 * Immersive mode: from KitKat on, pages draw under a transparent status bar.
 */
public final class ImmersiveHelper {

    private ImmersiveHelper() {
    }

    public static boolean isStatusBarImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
