package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame the camera UI lives in. Its first child, the preview, is laid out centred at the
 * preview ratio (the longer side over the shorter); the other children fill the frame. Each new
 * preview rectangle goes to the RootViewCallback.
 */
public class CameraRootView extends FrameLayout {
    private final Rect previewRect = new Rect();
    private float previewRatio;
    private CameraControls.RootViewCallback callback;

    public CameraRootView(Context context) {
        super(context);
    }

    public CameraRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRootViewCallback(CameraControls.RootViewCallback callback) {
        this.callback = callback;
    }

    /** 0 lets the preview fill the frame. */
    public void setPreviewRatio(float ratio) {
        previewRatio = ratio < 1 && ratio > 0 ? 1 / ratio : ratio;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int previewWidth = width;
        int previewHeight = height;
        if (previewRatio > 0) {
            boolean portrait = height >= width;
            if (portrait) {
                previewHeight = Math.min(height, Math.round(width * previewRatio));
            } else {
                previewWidth = Math.min(width, Math.round(height * previewRatio));
            }
        }
        int l = (width - previewWidth) / 2;
        int t = (height - previewHeight) / 2;
        View preview = getChildAt(0);
        preview.layout(l, t, l + previewWidth, t + previewHeight);
        if (previewRect.left != l || previewRect.top != t || previewRect.width() != previewWidth
                || previewRect.height() != previewHeight) {
            previewRect.set(l, t, l + previewWidth, t + previewHeight);
            if (callback != null) {
                callback.onPreviewRectChanged(new Rect(previewRect));
                callback.onPreviewSizeChanged(previewWidth, previewHeight);
            }
        }
    }
}
