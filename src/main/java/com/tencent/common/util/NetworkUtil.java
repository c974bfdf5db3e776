package com.tencent.common.util;

import android.content.Context;

/**
 * Short name for {@link NetworkUtil3}.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil3.isNetworkAvailable(context);
    }
}
