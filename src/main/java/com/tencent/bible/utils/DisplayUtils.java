package com.tencent.bible.utils;

import android.content.Context;

import com.tencent.common.util.DensityUtil;

/**
 * dp to pixel conversions. Results are rounded to the nearest pixel.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxI(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Converts a height in dp, capped at the screen height.
     */
    public static int dpToPxHeight(Context context, float dp) {
        return Math.min(dp2px(context, dp), context.getResources().getDisplayMetrics().heightPixels);
    }
}
