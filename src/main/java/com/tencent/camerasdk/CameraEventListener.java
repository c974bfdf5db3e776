package com.tencent.camerasdk;

import android.net.Uri;
import android.view.View;

/**
 * What the camera UI tells its controller.
 */
public interface CameraEventListener {

    /** Receives what the camera produced, e.g. PreviewView.EVENT_IMAGE_CAPTURED with "imagePath". */
    interface MediaItem {
        void onResult(int event, android.os.Bundle data);
    }

    /** Returns the zoom index applied. */
    int setZoom(int zoom);

    void onPreviewTouched(View v, int x, int y);

    boolean isBusy();

    void onPreviewUIReady();

    void onSurfaceDestroyed();

    /** newCaptureMode is the folder the pictures are saved into. */
    void onCaptureModeChanged(String newCaptureMode);

    void onThumbnailChanged(Uri uri);

    void onMediaItemChanged(MediaItem item);

    void onFaceDetected();

    void onFaceLost();

    void onPreviewReset();

    void onFlashModeChanged(String newFlashMode);

    void onCameraPicked(int pickedCameraId);
}
