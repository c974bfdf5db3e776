package com.tencent.gamehelper.ui.moment;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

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
     * Consumed by a code 5 result and then cleared, so it runs at most once per request.
     */
    private static b.a.a_2 pendingRequest;

    /**
     * 检查视频录制权限并请求缺失的权限
     */
    static void checkAndRequest(SubmitMomentFragment fragment) {
        if (b.a.c_2.a((Context) fragment.getActivity(), VIDEO_PERMISSIONS)) {
            // 已有权限，直接执行视频录制
            fragment.onVideoClick();
        } else if (b.a.c_2.a(fragment.getActivity(), VIDEO_PERMISSIONS)) {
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
                if (b.a.c_2.a(fragment.getActivity()) < Build.VERSION_CODES.M
                        && !b.a.c_2.a((Context) fragment.getActivity(), VIDEO_PERMISSIONS)) {
                    fragment.requestCameraAndMic();
                } else if (b.a.c_2.a(grantResults)) {
                    fragment.onVideoClick();
                } else if (!b.a.c_2.a(fragment.getActivity(), VIDEO_PERMISSIONS)) {
                    fragment.requestCameraAndMicPermission();
                } else {
                    fragment.requestCameraAndMic();
                }
                break;

            case 5:
                if (b.a.c_2.a(fragment.getActivity()) < Build.VERSION_CODES.M
                        && !b.a.c_2.a((Context) fragment.getActivity(), RECORD_PERMISSIONS)) {
                    fragment.requestCameraAndMic();
                    break;
                }
                if (b.a.c_2.a(grantResults)) {
                    if (pendingRequest != null) pendingRequest.b();
                } else if (!b.a.c_2.a(fragment.getActivity(), RECORD_PERMISSIONS)) {
                    fragment.requestCameraAndMicPermission();
                } else {
                    fragment.requestCameraAndMic();
                }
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
    private static final class MomentPermissionCallback implements b.a.b_2 {
        private final WeakReference<SubmitMomentFragment> fragmentRef;

        private MomentPermissionCallback(SubmitMomentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            SubmitMomentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // 用户确认后，请求完整权限组合（相机+麦克风）
                fragment.requestPermissions(VIDEO_PERMISSIONS, 4);
            }
        }
    }
}
