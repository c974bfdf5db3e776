/*
 * Static helpers for density conversion, screen size and drawables, all read from the given
 * Context's resources. The four dp conversions all end in DensityUtil.dp2px, so they give
 * identical results.
 */
package com.tencent.qt.alg.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.tencent.common.util.DensityUtil;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float getScreenDensity(Context context) {
        // The metrics are read again on every call; nothing is cached here.
        return getMetrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * ContextCompat picks the call that fits the device's API level and applies the context's
     * theme where the platform supports it.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
