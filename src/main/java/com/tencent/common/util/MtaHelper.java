package com.tencent.common.util;

import android.app.Activity;

import com.tencent.stat.StatService;

/**
 * Page visit statistics: a page is timed from its resume to its pause.
 */
public class MtaHelper {

    public static void onResume(Activity activity) {
        if (activity != null) {
            StatService.trackBeginPage(activity, activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (activity != null) {
            StatService.trackEndPage(activity, activity.getClass().getSimpleName());
        }
    }
}
