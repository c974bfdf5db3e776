/*
 * Draws the bitmap through three matrices. baseMatrix fits it into the view, zoomMatrix holds the
 * user's zoom and pan, and drawMatrix is their product, rebuilt by applyMatrix after every change.
 * Touch events feed two gesture detectors that edit zoomMatrix, and applyMatrix then shifts
 * zoomMatrix so the image stays centred or covers the view. fitBitmap recomputes the fit when the
 * bitmap or the view size changes.
 */
package com.tencent.qt.sns.zoomable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that shows a bitmap fitted to the view, zooms it with a pinch (up to MAX_SCALE times
 * the fitted size) or a double tap, and pans it while zoomed. While the image is zoomed its drags
 * are kept from the parent, so a pager behind it only pages at the fitted size.
 */
public class ImageZoomViewEx extends ImageView {
    /**
     * Relative to the fitted size, since the zoom is read from zoomMatrix alone.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;

    public ImageZoomViewEx(Context context) {
        this(context, null);
    }

    public ImageZoomViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView uses the image matrix only with ScaleType.MATRIX, so setImageMatrix would
        // otherwise have no effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous scale event, so successive calls
                // compound and zoomBy clamps the product.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() > 1f) {
                    // The distance is the previous position minus the current one, so it is
                    // negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted resets to the fitted size; only at the fitted size does a
                // double tap zoom to 2x around the tap.
                if (getZoom() > 1f) {
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Shows the bitmap fitted and centred, at the fitted size.
     */
    public void displayBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // Resetting first makes a new bitmap start at the fitted size instead of the previous
        // image's zoom.
        zoomMatrix.reset();
        fitBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zoom is kept across a size change; applyMatrix re-clamps it against the new bounds.
        fitBitmap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may take the touch only at the fitted size with one finger down.
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Valid as a uniform zoom because zoomMatrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        // At zoom 3 with factor 1.5, 4.5 is clamped to 4 and the matrix is scaled by 4/3. At zoom
        // 1 with factor 0.8 the target stays 1, so the image never shrinks below fitted.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        applyMatrix();
    }

    private void fitBitmap() {
        // Waits until a bitmap is set and the view has a size; onSizeChanged calls this again
        // after layout.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 1000×500 bitmap in a 500×500 view is scaled by 0.5 to
        // 500×250 with its top at 125.
        baseMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * Keeps the image on screen: an image smaller than the view is centred, a larger one never
     * shows a gap at its edges.
     */
    private void applyMatrix() {
        if (bitmap == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // A 400-wide image at left 30 in a 500-wide view moves by 50 - 30 = 20, so its left
            // edge sits at 50.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction goes into zoomMatrix so it carries into the next gesture, and into
        // drawMatrix so this frame matches without a rebuild.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
