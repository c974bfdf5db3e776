/*
 * Caches the device's camera descriptions on first request and finds the first camera facing front
 * or back by its index, which is the id Camera.open takes. openCamera checks device policy, then
 * opens the camera on the calling thread. It posts one of three outcomes to the given handler:
 * disabled, failed, or an opened CameraProxy. The callback never runs inline. One shared instance
 * is created eagerly at class load.
 */
package com.tencent.camerasdk;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import com.tencent.common.util.LogUtil;

/**
 * Knows the device's cameras and opens one at a time.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    private static final CameraManager INSTANCE = new CameraManager();

    /** Logs camera errors. */
    public static class CameraErrorCallback implements Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera) {
            LogUtil.warn(TAG, "camera error " + error);
        }
    }

    private Camera.CameraInfo[] cameraInfo;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads cannot both fill the cache; every call after the first returns
     * the same array, filled once and never re-read from the device.
     */
    public synchronized Camera.CameraInfo[] getCameraInfo() {
        if (cameraInfo == null) {
            int count = Camera.getNumberOfCameras();
            cameraInfo = new Camera.CameraInfo[count];
            for (int i = 0; i < count; i++) {
                cameraInfo[i] = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo[i]);
            }
        }
        return cameraInfo;
    }

    /** -1 when the device has no front camera. */
    public int getFrontCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** -1 when the device has no back camera. */
    public int getBackCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Returns the index of the first matching camera, e.g. cameras [back, front] give 1 for the
     * front one, and -1 when none matches.
     */
    private int findCamera(int facing) {
        Camera.CameraInfo[] infos = getCameraInfo();
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the camera and answers through the callback on the handler's thread. */
    public void openCamera(Activity activity, Handler handler, final int cameraId,
                           final CameraAgent.CameraOpenCallback callback) {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Passing null asks whether any device admin disables the camera; in that case nothing is
        // opened and only onCameraDisabled is posted.
        if (dpm != null && dpm.getCameraDisabled(null)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCameraDisabled(cameraId);
                }
            });
            return;
        }
        Camera camera;
        try {
            // Camera.open blocks the calling thread and throws a RuntimeException when the camera
            // is in use or cannot be reached; that case is turned into a null camera.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "open camera " + cameraId + " failed: " + e);
            camera = null;
        }
        // A null proxy marks the failure so that one posted runnable can report either outcome.
        final CameraAgent.CameraProxy proxy = camera == null ? null : new CameraAgent.CameraProxy(camera, cameraId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxy == null) {
                    callback.onDeviceOpenFailure(cameraId);
                } else {
                    callback.onCameraOpened(proxy);
                }
            }
        });
    }
}
