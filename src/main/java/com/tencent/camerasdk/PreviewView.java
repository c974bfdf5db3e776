/*
 * Builds its views in the constructor, from bottom to top: the texture preview, focus ring, white
 * flash overlay, the bottom bar (thumbnail, shutter, done), and a full-screen review layer.
 * Surface changes, preview taps, shutter events and root view callbacks all go to the controller.
 * showCapturedImage decodes a downsampled bitmap and opens the review. Retake drops the latest
 * picture from MediaSaveManager's session and shows the newest kept file. The done and use buttons
 * hand the kept paths to the MediaItem. The bottom bar stays invisible until initializeFirstTime,
 * initializeSecondTime or onResume.
 */
package com.tencent.camerasdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.camerasdk.camerastate.CameraSettings;
import com.tencent.camerasdk.ui.CameraControls;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.camerasdk.ui.ShutterButton;

import java.io.File;
import java.util.ArrayList;

/**
 * The camera UI inside a CameraRootView: the preview, a focus ring, the shutter bar with the last
 * picture's thumbnail and a "done" button, and a review of the picture just taken. "Done" hands
 * the pictures this camera session kept (not those retaken) to the MediaItem as
 * EVENT_IMAGE_CAPTURED, their paths under "imagePath".
 */
public class PreviewView {
    public static final int EVENT_IMAGE_CAPTURED = 1;
    /**
     * Ring states sent by PreviewController; success draws green, fail red, the others white.
     */
    public static final int FOCUS_NONE = 0;
    public static final int FOCUS_RUNNING = 1;
    public static final int FOCUS_SUCCESS = 2;
    public static final int FOCUS_FAIL = 3;

    private final Activity activity;
    private final CameraController controller;
    private final CameraRootView rootView;
    private final TextureView textureView;
    private final View focusRing;
    private final View flashView;
    private final CameraControls controls;
    private final ShutterButton shutterButton;
    private final ImageView thumbnailView;
    private final TextView doneView;
    private final FrameLayout reviewLayout;
    private final ImageView reviewImage;
    /**
     * While null, done and use only close the review.
     */
    private CameraEventListener.MediaItem mediaItem;
    private boolean reviewing;

    public PreviewView(Activity activity, CameraController controller, CameraRootView rootView) {
        this.activity = activity;
        this.controller = controller;
        this.rootView = rootView;
        float density = activity.getResources().getDisplayMetrics().density;

        textureView = new TextureView(activity);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Forwarded once the surface exists, from which point getSurfaceTexture is no
                // longer null.
                PreviewView.this.controller.onPreviewUIReady();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PreviewView.this.controller.onSurfaceDestroyed();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the lift is reported; adding the view's left and top turns the touch into
                // root view coordinates, the ones showFocus expects.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    PreviewView.this.controller.onPreviewTouched(v, (int) event.getX() + v.getLeft(),
                            (int) event.getY() + v.getTop());
                }
                return true;
            }
        });
        // Index 0 keeps the preview below everything else added later.
        rootView.addView(textureView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setRootViewCallback(controller);

        int ringSize = Math.round(60 * density);
        focusRing = new View(activity);
        focusRing.setBackground(ring(Color.WHITE, Math.round(2 * density), Color.TRANSPARENT));
        focusRing.setVisibility(View.GONE);
        // The ring's layout size is what showFocus halves to centre it on a tap.
        rootView.addView(focusRing, new FrameLayout.LayoutParams(ringSize, ringSize));

        flashView = new View(activity);
        flashView.setBackgroundColor(Color.WHITE);
        // Alpha 0 keeps the overlay invisible until animateCapture flashes it.
        flashView.setAlpha(0f);
        rootView.addView(flashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        controls = new CameraControls(activity);
        int pad = Math.round(16 * density);
        controls.setPadding(pad, pad, pad, pad);
        controls.setBackgroundColor(0x66000000);
        int thumbSize = Math.round(48 * density);
        thumbnailView = new ImageView(activity);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        controls.addView(thumbnailView, new LinearLayout.LayoutParams(thumbSize, thumbSize));
        shutterButton = new ShutterButton(activity);
        shutterButton.setBackground(ring(Color.WHITE, Math.round(4 * density), 0x33FFFFFF));
        shutterButton.setShutterButtonListener(controller);
        int shutterSize = Math.round(72 * density);
        // Weight 1 gives the shutter holder all width between the thumbnail and the done button.
        LinearLayout.LayoutParams shutterParams = new LinearLayout.LayoutParams(0, shutterSize, 1);
        shutterParams.gravity = Gravity.CENTER;
        LinearLayout shutterHolder = new LinearLayout(activity);
        shutterHolder.setGravity(Gravity.CENTER);
        shutterHolder.addView(shutterButton, new LinearLayout.LayoutParams(shutterSize, shutterSize));
        controls.addView(shutterHolder, shutterParams);
        doneView = textButton("完成");
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverPictures();
            }
        });
        controls.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Invisible rather than gone, so the bar keeps its space until it is shown.
        controls.setVisibility(View.INVISIBLE);
        rootView.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        reviewLayout = new FrameLayout(activity);
        reviewLayout.setBackgroundColor(Color.BLACK);
        reviewImage = new ImageView(activity);
        reviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reviewLayout.addView(reviewImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout reviewBar = new LinearLayout(activity);
        reviewBar.setPadding(pad, pad, pad, pad);
        TextView retake = textButton("重拍");
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSaveManager.getInstance().dropLast(); // the picture under review is the last one taken
                // The thumbnail falls back to the newest written file, or is cleared when none
                // remain; media-store pictures are not in this list.
                ArrayList<String> kept = new ArrayList<>(MediaSaveManager.getInstance().getSavedPaths());
                thumbnailView.setImageURI(kept.isEmpty() ? null : Uri.fromFile(new File(kept.get(kept.size() - 1))));
                hideReview();
            }
        });
        reviewBar.addView(retake, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView use = textButton("使用照片");
        use.setGravity(Gravity.END);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverPictures();
            }
        });
        reviewBar.addView(use, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        reviewLayout.addView(reviewBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        reviewLayout.setVisibility(View.GONE);
        rootView.addView(reviewLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView textButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        return view;
    }

    /**
     * A new drawable on each call, so stroke changes to the focus ring never reach the shutter's
     * background.
     */
    private static GradientDrawable ring(int strokeColor, int strokeWidth, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public View getDisplayView() {
        return textureView;
    }

    public SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    public void setPreviewRatio(float ratio) {
        rootView.setPreviewRatio(ratio);
    }

    /** The preview texture is drawn upright by the camera itself. */
    public void setDisplayOrientation(int orientation) {
    }

    public void onCameraOpened(Camera.Parameters parameters, CameraSettings settings, CameraEventListener listener) {
        enableShutter(true);
    }

    public void initializeFirstTime() {
        controls.setVisibility(View.VISIBLE);
    }

    public void initializeSecondTime(Camera.Parameters parameters) {
        controls.setVisibility(View.VISIBLE);
    }

    public void onResume() {
        controls.setVisibility(View.VISIBLE);
    }

    public void onPause() {
        clearFocus();
        hideReview();
    }

    public void onSwitchCamera() {
        clearFocus();
    }

    public void enableShutter(boolean enabled) {
        shutterButton.setEnabled(enabled);
    }

    public void enableThumbnail(boolean enabled) {
        thumbnailView.setEnabled(enabled);
    }

    public boolean isShutterPressed() {
        return shutterButton.isShutterPressed();
    }

    public void pressShutterButton() {
        if (shutterButton.isEnabled()) {
            shutterButton.performClick();
        }
    }

    /** True, closing it, while a picture is under review, so that back returns to the camera. */
    public boolean isUiReady() {
        if (reviewing) {
            hideReview();
            return true;
        }
        return false;
    }

    public void animateCapture() {
        // A white flash at 0.8 alpha fading out over 300 ms.
        flashView.setAlpha(0.8f);
        ObjectAnimator.ofFloat(flashView, View.ALPHA, 0.8f, 0f).setDuration(300).start();
    }

    /** newCaptureMode is the folder pictures are saved into. */
    public void onCaptureModeChanged(String newCaptureMode) {
        MediaSaveManager.getInstance().setSaveDirectory(newCaptureMode);
    }

    public void updateMediaItem(CameraEventListener.MediaItem item) {
        mediaItem = item;
    }

    public void updateThumbnail(Uri uri) {
        thumbnailView.setImageURI(uri);
    }

    /** Shows the picture for review and as the thumbnail. */
    public void showCapturedImage(byte[] jpegData, int orientation, boolean mirror) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so the sample factor is known before any pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int target = Math.max(rootView.getWidth(), rootView.getHeight());
        options.inSampleSize = 1;
        // Halves while the result would still cover the root's longest side. E.g. a 4000 px side
        // with a 1920 px root gives 2, a 2000 px bitmap; a root not laid out yet (0) keeps the
        // full size.
        while (target > 0 && longest / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        // Undecodable data leaves the thumbnail and review untouched.
        if (bitmap == null) {
            return;
        }
        if (orientation != 0 || mirror) {
            Matrix m = new Matrix();
            // Rotation comes first, then a horizontal flip in the rotated frame; the filtered copy
            // replaces the decoded bitmap.
            m.postRotate(orientation);
            if (mirror) {
                m.postScale(-1, 1);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        thumbnailView.setImageBitmap(bitmap);
        reviewImage.setImageBitmap(bitmap);
        reviewLayout.setVisibility(View.VISIBLE);
        reviewing = true;
    }

    private void hideReview() {
        reviewLayout.setVisibility(View.GONE);
        reviewing = false;
    }

    private void deliverPictures() {
        // The review is closed even when no MediaItem is set.
        hideReview();
        if (mediaItem != null) {
            Bundle data = new Bundle();
            // A copy of the written paths in shot order, empty when nothing was written into the
            // save directory.
            data.putStringArrayList("imagePath", new ArrayList<>(MediaSaveManager.getInstance().getSavedPaths()));
            mediaItem.onResult(EVENT_IMAGE_CAPTURED, data);
        }
    }

    /** Centres the focus ring on (x, y) in root view coordinates. */
    public void showFocus(int x, int y) {
        // Translation is relative to the ring's layout position at the root's top-left, so
        // subtracting half its size centres it on the point.
        focusRing.setTranslationX(x - focusRing.getLayoutParams().width / 2f);
        focusRing.setTranslationY(y - focusRing.getLayoutParams().height / 2f);
        focusRing.setVisibility(View.VISIBLE);
        onFocusStateChanged(FOCUS_RUNNING);
    }

    public void onFocusStateChanged(int focusState) {
        int color = focusState == FOCUS_SUCCESS ? Color.GREEN : focusState == FOCUS_FAIL ? Color.RED : Color.WHITE;
        ((GradientDrawable) focusRing.getBackground()).setStroke(
                Math.round(2 * activity.getResources().getDisplayMetrics().density), color);
    }

    public void clearFocus() {
        focusRing.setVisibility(View.GONE);
    }
}
