package com.tencent.common.util;

import android.content.Context;

/**
 * Short name for {@link DensityUtil}.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
