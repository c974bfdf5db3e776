/*
 * Drives runtime permission requests for the camera, fine location and external storage writes on
 * behalf of a BaseFragment. Permission state is checked against the fragment's activity, but
 * requests are made through the fragment itself, so results arrive in the fragment's own result
 * callback. The fragment must forward them to onRequestPermissionsResult, which maps request codes
 * 9, 10 and 11 back to their permission and picks the action, a plain denial or a never-ask
 * outcome. Codes 9 to 11 are used consistently by the request methods, the rationale callbacks and
 * the switch.
 */
package com.tencent.gamehelper;

import android.Manifest;

import java.lang.ref.WeakReference;

import com.tencent.gamehelper.permissions.PermissionCallback;
import com.tencent.gamehelper.permissions.PermissionUtil;

final class FragmentPermissionHelper {

    /**
     * Each group is a one-element array shared by the checks and the request, so request codes
     * alone identify the permission in the result.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA};

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * If the permission is held, requestCamara runs at once. If a rationale is due, the fragment
     * shows it, and the callback requests only when the user proceeds. Otherwise the fragment
     * requests the permission directly with code 9.
     */
    static void requestCameraPermission(BaseFragment context) {
        if (PermissionUtil.hasPermissions(context.getActivity(), CAMERA_PERMISSIONS)) {
            context.requestCamara();
        } else if (PermissionUtil.shouldShowRationale(context.getActivity(), CAMERA_PERMISSIONS)) {
            context.cameraPermShowRationale(new FragmentCameraRationaleCallback(context));
        } else {
            context.requestPermissions(CAMERA_PERMISSIONS, 9);
        }
    }

    /**
     * Uses the same three-way choice for fine location under request code 10.
     */
    static void requestLocationPermission(BaseFragment context) {
        if (PermissionUtil.hasPermissions(context.getActivity(), LOCATION_PERMISSIONS)) {
            context.requestLocation();
        } else if (PermissionUtil.shouldShowRationale(context.getActivity(), LOCATION_PERMISSIONS)) {
            context.locationShowRationale(new FragmentLocationRationaleCallback(context));
        } else {
            context.requestPermissions(LOCATION_PERMISSIONS, 10);
        }
    }

    /**
     * Uses the same three-way choice for external storage writes under request code 11.
     */
    static void requestStoragePermission(BaseFragment context) {
        if (PermissionUtil.hasPermissions(context.getActivity(), STORAGE_PERMISSIONS)) {
            context.requestWriteExternalStorage();
        } else if (PermissionUtil.shouldShowRationale(context.getActivity(), STORAGE_PERMISSIONS)) {
            context.writeExternalStorageShowRationale(
                    new FragmentStorageRationaleCallback(context));
        } else {
            context.requestPermissions(STORAGE_PERMISSIONS, 11);
        }
    }

    /**
     * Codes other than 9, 10 and 11 are ignored, so a new permission needs a case here as well as
     * a request method.
     */
    static void onRequestPermissionsResult(BaseFragment context, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case 9:
                // For a target SDK below 23 the grant array is not consulted. A missing permission
                // counts as a plain denial with no never-ask branch.
                if (PermissionUtil.getTargetSdkVersion(context.getActivity()) < 23
                        && !PermissionUtil.hasPermissions(context.getActivity(), CAMERA_PERMISSIONS)) {
                    context.cameraPermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        context.requestCamara();
                    } else {
                        // A denial with no rationale due goes to the never-ask handler; a denial
                        // with a rationale due is an ordinary denial.
                        if (!PermissionUtil.shouldShowRationale(context.getActivity(), CAMERA_PERMISSIONS)) {
                            context.onCameraNeverAsk();
                        } else {
                            context.cameraPermDenied();
                        }
                    }
                }
                break;

            case 10:
                if (PermissionUtil.getTargetSdkVersion(context.getActivity()) < 23
                        && !PermissionUtil.hasPermissions(context.getActivity(), LOCATION_PERMISSIONS)) {
                    context.locationPermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        context.requestLocation();
                    } else {
                        if (!PermissionUtil.shouldShowRationale(context.getActivity(), LOCATION_PERMISSIONS)) {
                            context.locationPermNeverAsk();
                        } else {
                            context.locationPermDenied();
                        }
                    }
                }
                break;

            case 11:
                if (PermissionUtil.getTargetSdkVersion(context.getActivity()) < 23
                        && !PermissionUtil.hasPermissions(context.getActivity(), STORAGE_PERMISSIONS)) {
                    context.writeStoragePermDenied();
                } else {
                    if (PermissionUtil.allGranted(grantResults)) {
                        context.requestWriteExternalStorage();
                    } else {
                        if (!PermissionUtil.shouldShowRationale(context.getActivity(), STORAGE_PERMISSIONS)) {
                            // For storage, the never-ask outcome calls writeExternalStorageDenied,
                            // while an ordinary denial and the old-SDK case call
                            // writeStoragePermDenied.
                            context.writeExternalStorageDenied();
                        } else {
                            context.writeStoragePermDenied();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The weak reference keeps a pending rationale from holding the fragment alive; proceed does
     * nothing once the fragment has been collected.
     */
    private static final class FragmentCameraRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseFragment> fragmentRef;

        private FragmentCameraRationaleCallback(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Must reuse code 9 so the result reaches the camera case.
                fragment.requestPermissions(CAMERA_PERMISSIONS, 9);
            }
        }
    }

    private static final class FragmentLocationRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseFragment> fragmentRef;

        private FragmentLocationRationaleCallback(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(LOCATION_PERMISSIONS, 10);
            }
        }
    }

    private static final class FragmentStorageRationaleCallback implements PermissionCallback {
        private final WeakReference<BaseFragment> fragmentRef;

        private FragmentStorageRationaleCallback(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(STORAGE_PERMISSIONS, 11);
            }
        }
    }

}
