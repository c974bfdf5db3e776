package com.tencent.common.util;

import android.content.Context;

/**
 * Device facts and dp conversion.
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * @return the device id reports are keyed by: the Android id
     */
    public static String getQimei(Context context) {
        return ScreenUtil.getMcode(context);
    }
}
