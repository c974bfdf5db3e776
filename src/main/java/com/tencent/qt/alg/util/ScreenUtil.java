/*
 * Another name for DisplayUtils.dp2px, giving the same rounded pixel count.
 */
package com.tencent.qt.alg.util;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
