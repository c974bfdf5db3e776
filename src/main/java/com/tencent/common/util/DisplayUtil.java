package com.tencent.common.util;

import android.content.Context;

/**
 * Short name for {@link DensityUtil}.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
