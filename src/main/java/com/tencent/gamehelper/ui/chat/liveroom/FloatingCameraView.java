/*
 * Shows the front camera in a 120 dp square overlay window. open takes the camera, adds the window
 * if needed, and starts the preview if the texture already exists. Otherwise
 * onSurfaceTextureAvailable starts it once the surface is ready, so the preview starts on
 * whichever of the two comes last. dismiss removes the window and releases the camera; the camera
 * field is null whenever no camera is held.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.tencent.common.util.DensityUtil;

/**
 * Small floating preview of the front camera, so the host appears over the streamed screen.
 */
public class FloatingCameraView extends BaseFloatingView implements TextureView.SurfaceTextureListener {
    private static final int SIZE_DP = 120;

    private final TextureView textureView;
    private Camera camera;

    public FloatingCameraView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView);
    }

    /** Opens the front camera and shows the preview; false when no camera could be opened. */
    public boolean open() {
        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera is busy or unavailable;
                // the field then stays null and nothing is shown.
                camera = Camera.open(frontCameraId());
            } catch (RuntimeException e) {
                return false;
            }
        }
        if (getParent() == null) {
            int size = DensityUtil.dp2px(mContext, SIZE_DP);
            addFloatingWindow(this, size, size);
        }
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
        return true;
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Falls back to id 0, the first camera, when none faces front.
        return 0;
    }

    private void startPreview(SurfaceTexture surface) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            // A preview that cannot start gives the camera back at once and leaves the field null.
            release();
        }
    }

    /** Hides the preview and lets the camera go. */
    public void dismiss() {
        hideFloatingWindow();
        release();
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            camera.stopPreview();
        }
        // Returning true lets the TextureView free the surface; the camera is kept and stopped,
        // and a new surface restarts the preview through onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
