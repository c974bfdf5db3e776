package com.tencent.common.util;

import android.content.Context;

/**
 * Short name for {@link NetworkUtil}.
 */
public class NetTools {

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
