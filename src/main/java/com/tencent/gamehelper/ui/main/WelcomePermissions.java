/*
 * Runs the start-up permission check for WelcomeActivity. With both permissions held it proceeds
 * at once; otherwise it shows a rationale whose callback asks the system, or asks the system
 * directly. The activity hands the system's answer back to handlePermissionResult, and outcomes
 * return through proceedAfterPermissions, showNeverAskPermission or onPermissionRefused.
 */
package com.tencent.gamehelper.ui.main;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.tencent.gamehelper.permissions.PermissionCallback;
import com.tencent.gamehelper.permissions.PermissionUtil;

import java.lang.ref.WeakReference;

/**
 * Storage and phone-state flow of WelcomeActivity before the start flow (request code 1).
 */
final class WelcomePermissions {

    /** Read by WelcomeActivity by name to ask again after a refusal. */
    private static final int REQUEST_START = 1;

    private static final String[] START_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private WelcomePermissions() {
    }

    static void startPermissionFlow(WelcomeActivity activity) {
        if (PermissionUtil.hasPermissions(activity, START_PERMISSIONS)) {
            activity.proceedAfterPermissions();
        } else if (PermissionUtil.shouldShowRationale(activity, START_PERMISSIONS)) {
            activity.showPermissionRationale(new StartRationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, START_PERMISSIONS, REQUEST_START);
        }
    }

    /**
     * Results with any other request code are ignored, so the activity can pass every result here.
     */
    static void handlePermissionResult(WelcomeActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_START) {
            return;
        }
        if (PermissionUtil.allGranted(grantResults)) {
            activity.proceedAfterPermissions();
        } else if (!PermissionUtil.shouldShowRationale(activity, START_PERMISSIONS)) {
            activity.showNeverAskPermission();
        } else {
            activity.onPermissionRefused();
        }
    }

    private static final class StartRationaleCallback implements PermissionCallback {
        /**
         * Held weakly so a rationale dialog outliving the activity does not keep it alive; proceed
         * does nothing once the activity is gone.
         */
        private final WeakReference<WelcomeActivity> activityRef;

        private StartRationaleCallback(WelcomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            WelcomeActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, START_PERMISSIONS, REQUEST_START);
            }
        }
    }
}
