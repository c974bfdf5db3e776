/*
 * Forwards openAppSettings to SettingsUtils and holds no state.
 */
package com.tencent.wegame.common.utils;

import android.content.Context;

public final class AppSettingsUtil {

    /**
     * Not meant to be instantiated.
     */
    private AppSettingsUtil() {
    }

    /** See {@link SettingsUtils#openAppSettings(Context)}. */
    public static void openAppSettings(Context context) {
        SettingsUtils.openAppSettings(context);
    }
}
