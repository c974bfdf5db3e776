/*
 * One check behind eight names: every method but isActivityInvalid returns isActivityInvalid's
 * result. Each is therefore true in all three cases, not only the one its name suggests.
 */
package com.tencent.common.util;

import android.app.Activity;

/**
 * Whether an activity can still show UI: it is invalid when null, finishing or destroyed.
 */
public class ActivityStateUtil {

    public static boolean isActivityInvalid(Activity activity) {
        // The null test comes first, so the short-circuit stops before any method is called on
        // null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A destroyed activity that is not finishing still gives true here.
        return isActivityInvalid(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isActivityInvalid(activity);
    }
}
