/*
 * Drives runtime permission requests for the camera, fine location and external storage writes on
 * behalf of a BaseActivity. Each request method runs the activity's action at once when the
 * permission is already held. Otherwise it either has the activity show a rationale, with a
 * callback that issues the system request only if the user proceeds, or requests the permission
 * directly. The activity must forward its results to onRequestPermissionsResult, which maps
 * request codes 0, 1 and 2 back to their permission and picks the action, a plain denial or a
 * never-ask outcome.
 */
package com.tencent.gamehelper;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import com.tencent.gamehelper.permissions.PermissionCallback;
import com.tencent.gamehelper.permissions.PermissionUtil;

final class ActivityPermissionHelper {

    /**
     * Each group is a one-element array passed both to the checks and to the system request, so a
     * result can be matched back to its permission by request code alone.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA};

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Three outcomes are possible. If the camera permission is held, requestCamara runs at once.
     * If a rationale is due, the activity shows it, and the callback requests the permission only
     * when the user proceeds. Otherwise the system dialog is requested directly with code 0.
     */
    static void requestCameraPermission(BaseActivity activity) {
        if (PermissionUtil.hasPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.requestCamara();
        } else if (PermissionUtil.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
            activity.cameraPermShowRationale(new CameraRationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    /**
     * Uses the same three-way choice as the camera path, for fine location under request code 1.
     */
    static void requestLocationPermission(BaseActivity activity) {
        if (PermissionUtil.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.requestLocation();
        } else if (PermissionUtil.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            activity.locationShowRationale(new LocationRationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
        }
    }

    /**
     * Uses the same three-way choice for external storage writes under request code 2.
     */
    static void requestStoragePermission(BaseActivity activity) {
        if (PermissionUtil.hasPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.requestWriteExternalStorage();
        } else if (PermissionUtil.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
            activity.writeExternalStorageShowRationale(new StorageRationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 2);
        }
    }

    /**
     * Codes other than 0, 1 and 2 fall through the switch and are ignored, so a new permission
     * needs a case here as well as a request method.
     */
    static void onRequestPermissionsResult(BaseActivity activity,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // For a target SDK below 23 the grant array is not consulted. The current
                // permission state decides, and a missing permission counts as a plain denial with
                // no never-ask branch.
                if (PermissionUtil.getTargetSdkVersion(activity) < 23 && !PermissionUtil.hasPermissions(activity, CAMERA_PERMISSIONS)) {
                    activity.cameraPermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        activity.requestCamara();
                    } else {
                        // A denial with no rationale due goes to the never-ask handler; a denial
                        // with a rationale due is an ordinary denial.
                        if (!PermissionUtil.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
                            activity.onCameraNeverAsk();
                        } else {
                            activity.cameraPermDenied();
                        }
                    }
                }
                break;
            case 1:
                if (PermissionUtil.getTargetSdkVersion(activity) < 23 && !PermissionUtil.hasPermissions(activity, LOCATION_PERMISSIONS)) {
                    activity.locationPermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        activity.requestLocation();
                    } else {
                        if (!PermissionUtil.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
                            activity.locationPermNeverAsk();
                        } else {
                            activity.locationPermDenied();
                        }
                    }
                }
                break;

            case 2:
                if (PermissionUtil.getTargetSdkVersion(activity) < 23
                        && !PermissionUtil.hasPermissions(activity, STORAGE_PERMISSIONS)) {
                    activity.writeStoragePermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        activity.requestWriteExternalStorage();
                    } else {
                        if (!PermissionUtil.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
                            // For storage, the never-ask outcome calls writeExternalStorageDenied,
                            // while an ordinary denial and the old-SDK case call
                            // writeStoragePermDenied.
                            activity.writeExternalStorageDenied();
                        } else {
                            activity.writeStoragePermDenied();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The weak reference keeps a pending rationale from holding the activity alive; proceed does
     * nothing once the activity has been collected.
     */
    private static final class CameraRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseActivity> activityRef;

        private CameraRationaleCallback(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                // Must reuse code 0 from requestCameraPermission so the result lands in the camera
                // case.
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
            }
        }
    }

    private static final class LocationRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseActivity> activityRef;

        private LocationRationaleCallback(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
            }
        }
    }

    private static final class StorageRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseActivity> activityRef;

        private StorageRationaleCallback(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 2);
            }
        }
    }

}
