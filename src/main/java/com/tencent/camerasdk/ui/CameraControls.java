package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The bar of camera buttons along the bottom of the camera UI.
 */
public class CameraControls extends LinearLayout {

    /** The preview area of the CameraRootView changed. */
    public interface RootViewCallback {
        void onPreviewRectChanged(Rect previewRect);

        void onPreviewSizeChanged(int width, int height);
    }

    public CameraControls(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
