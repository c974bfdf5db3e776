/*
 * Reads screen size from the context's DisplayMetrics, passes dp-to-pixel conversion to
 * DensityUtil under four names that behave the same, and reads the Android id from secure
 * settings.
 */
package com.tencent.common.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, dp conversions and the device code.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // The resource metrics follow the current configuration, so width and height swap when the
        // orientation changes.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * @return the device's Android id, "" when unknown
     */
    public static String getMcode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Secure settings return null when the id is missing, so callers get "" instead.
        return id == null ? "" : id;
    }
}
