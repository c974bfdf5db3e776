/*
 * Gates video recording in SubmitLongMomentFragment behind the camera and microphone permissions.
 * checkAndRequest records at once when both are held, shows a rationale first when Android asks
 * for one, or else requests them with code 6. The rationale callback requests with the same code,
 * so both paths end in onRequestResult under code 6.
 */
package com.tencent.gamehelper.ui.moment;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 提交长文动态页权限申请管理类
 * 
 * 负责处理长文动态页面的权限检查和请求逻辑
 */
final class SubmitLongMomentPermissions {

    /**
     * Both permissions must be granted together, and every check and request here uses this one
     * array.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * 检查权限并请求缺失的权限
     */
    static void checkAndRequest(SubmitLongMomentFragment fragment) {
        // 检查是否已有完整权限
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
            fragment.recordVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
            // 需要显示权限说明
            fragment.showCameraAndAudioRationale(new FragmentPermissionCallback(fragment));
        } else {
            // 直接请求权限
            fragment.requestPermissions(PERMISSIONS, 6);
        }
    }

    /**
     * 处理权限请求结果
     */
    static void onRequestResult(SubmitLongMomentFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // With a target SDK below Android M the grant results are not trusted and the
            // permissions are checked directly. Otherwise, a full grant records, and a denial with
            // no rationale left (the user asked not to be asked again) goes to
            // checkCameraPermission. A denial that still has a rationale asks again.
            case 6:
                // 依次判断：目标版本、授权结果、是否需要显示权限说明
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
                    fragment.requestCameraAndAudioPermission();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.recordVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
                    fragment.checkCameraPermission();
                } else {
                    fragment.requestCameraAndAudioPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fragment权限回调（长文动态专用）
     */
    private static final class FragmentPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; proceed does
         * nothing once the fragment is collected.
         */
        private final WeakReference<SubmitLongMomentFragment> fragmentRef;

        private FragmentPermissionCallback(SubmitLongMomentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            SubmitLongMomentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PERMISSIONS, 6);
            }
        }
    }
}
