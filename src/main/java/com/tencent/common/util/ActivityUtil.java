/*
 * Both methods return ActivityStateUtil.isActivityInvalid, so isDestroyed is also true for null or
 * finishing activities.
 */
package com.tencent.common.util;

import android.app.Activity;

/**
 * Short name for {@link ActivityStateUtil}.
 */
public class ActivityUtil {

    public static boolean isDestroyed(Activity activity) {
        return ActivityStateUtil.isActivityInvalid(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return ActivityStateUtil.isActivityInvalid(activity);
    }
}
