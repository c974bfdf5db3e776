// Stand-in for the Tencent GCloud MSDK MSDKPlatform: keeps the game activity and passes its results on.
package com.tencent.gcloud.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.gcloud.msdk.core.lifecycle.LifeCycleManager;

public class MSDKPlatform {
    private static Activity mActivityCached;
    private static Activity mActivityCur;
    private static final LifeCycleManager lifeCycleManager = new LifeCycleManager();

    public static void initialize(Activity activity) {
        mActivityCached = activity;
        lifeCycleManager.initialize(activity);
    }

    public static Activity getActivity() {
        return mActivityCached;
    }

    public static Activity getActivityCur() {
        // Until setActivityCur is given a non-null activity, this falls back to the one passed to
        // initialize.
        return mActivityCur != null ? mActivityCur : mActivityCached;
    }

    public static void setActivityCur(Activity activity) {
        mActivityCur = activity;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifeCycleManager.execOnActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifeCycleManager.execOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Intent data) {
        lifeCycleManager.execOnNewIntent(data);
    }
}
