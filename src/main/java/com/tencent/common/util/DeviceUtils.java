package com.tencent.common.util;

import android.content.Context;

/**
 * Device facts.
 */
public class DeviceUtils {

    /**
     * @return the device id reports are keyed by: the Android id
     */
    public static String getQimei(Context context) {
        return ScreenUtil.getMcode(context);
    }
}
