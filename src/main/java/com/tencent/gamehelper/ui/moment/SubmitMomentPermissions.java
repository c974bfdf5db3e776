/*
 * Handles camera and microphone permissions for SubmitMomentFragment under two request codes.
 * checkAndRequest calls onVideoClick when both are held; otherwise it shows a rationale whose
 * callback requests them with code 4, or it requests them with code 4 directly. onRequestResult
 * answers code 4 by calling onVideoClick on a grant, and answers code 5 by proceeding with
 * pendingRequest. RECORD_PERMISSIONS holds the same two permissions as VIDEO_PERMISSIONS.
 */
package com.tencent.gamehelper.ui.moment;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 提交动态页权限申请管理类
 * 
 * 负责处理提交动态页面的相机、麦克风等权限检查和请求逻辑
 */
final class SubmitMomentPermissions {

    // 视频录制所需权限：相机 + 麦克风
    private static final String[] VIDEO_PERMISSIONS = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    // 请求码 5 对应的权限：相机 + 麦克风
    private static final String[] RECORD_PERMISSIONS = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * Static, so it is shared by every fragment instance. Code 5 proceeds with it on a grant when
     * it is set, then clears it.
     */
    private static PermissionRequest pendingRequest;

    /**
     * 检查视频录制权限并请求缺失的权限
     */
    static void checkAndRequest(SubmitMomentFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), VIDEO_PERMISSIONS)) {
            // 已有权限，直接执行视频录制
            fragment.onVideoClick();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), VIDEO_PERMISSIONS)) {
            // 需要显示权限说明
            fragment.requestCameraAndMicWithCallback(new MomentPermissionCallback(fragment));
        } else {
            // 直接申请权限
            fragment.requestPermissions(VIDEO_PERMISSIONS, 4);
        }
    }

    /**
     * 处理权限请求结果
     */
    static void onRequestResult(SubmitMomentFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Below target SDK M the grant results are not used, and missing permissions lead
                // back to requestCameraAndMic.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), VIDEO_PERMISSIONS)) {
                    fragment.requestCameraAndMic();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onVideoClick();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), VIDEO_PERMISSIONS)) {
                    fragment.requestCameraAndMicPermission();
                } else {
                    fragment.requestCameraAndMic();
                }
                break;

            case 5:
                // Same checks as code 4, except that this early branch breaks before
                // pendingRequest is cleared.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), RECORD_PERMISSIONS)) {
                    fragment.requestCameraAndMic();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) pendingRequest.proceed();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), RECORD_PERMISSIONS)) {
                    fragment.requestCameraAndMicPermission();
                } else {
                    fragment.requestCameraAndMic();
                }
                // Cleared on every path after the early break, whether or not the permissions were
                // granted.
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * 动态页权限回调
     * 
     * 当用户确认权限说明时，调用 Fragment 的系统权限请求方法
     */
    private static final class MomentPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so the rationale callback does not keep the fragment alive; proceed does
         * nothing after the fragment is collected.
         */
        private final WeakReference<SubmitMomentFragment> fragmentRef;

        private MomentPermissionCallback(SubmitMomentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            SubmitMomentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // 用户确认后，请求完整权限组合（相机+麦克风）
                fragment.requestPermissions(VIDEO_PERMISSIONS, 4);
            }
        }
    }
}
