/*
 * Shows one picture through three matrices. baseMatrix fits or centres the picture in the view,
 * suppMatrix holds the user's zoom and pan, and drawMatrix, which is base followed by supp, is
 * what ImageView draws. Touches go to a ScaleGestureDetector and a GestureDetector whose callbacks
 * change suppMatrix by pinch, drag and double tap; applyMatrix then moves the picture so it covers
 * the view or sits centred. A new drawable or view size rebuilds baseMatrix, and loadImage fetches
 * pictures through Universal Image Loader and forwards its events to the ImgUri's listener.
 */
package com.tencent.gamehelper.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image view for viewing one picture: pinch or double-tap to zoom (1x to 4x), drag to pan,
 * tap to click. With fit on (the default) the picture is scaled to fit the view, otherwise it is
 * shown at its own size, centred.
 */
public class PhotoView extends ImageView {

    /**
     * Zoom held in suppMatrix is kept between 1x and this, relative to the fitted picture.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * fit and scaleTypeSet have no initializers, so values that setScaleType writes while
     * ImageView's constructor runs are kept.
     */
    private boolean fit;
    private boolean scaleTypeSet;
    private OnClickListener clickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fit is the default only when ImageView's constructor did not set a scale type.
        if (!scaleTypeSet) {
            fit = true;
        }
        // Calls ImageView directly, skipping the override, so the picture is drawn through the
        // image matrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distances are the previous point minus the current one, so they are negated to
                // move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                // Below 2x it zooms to 2x, otherwise back to 1x: at 1x the factor is 2, and at 3x
                // it is 1/3.
                zoomBy(scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE / scale : 1f / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Clicks come only from a confirmed single tap, so the first tap of a double tap
                // does not click.
                if (clickListener != null) {
                    clickListener.onClick(PhotoView.this);
                }
                return true;
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept here instead of in View, so a tap reaches it through the gesture detector.
        clickListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view places the picture itself; fit decides how it starts. ImageView's constructor
        // calls this before the matrices exist.
        fit = scaleType != ScaleType.CENTER;
        scaleTypeSet = true;
        // Null only while ImageView's constructor runs, before the matrices are created.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    public void enableFit() {
        fit = true;
        updateBaseMatrix();
    }

    public void disableFit() {
        fit = false;
        updateBaseMatrix();
    }

    /** Back to the unzoomed picture, cancelling a pending load into this view. */
    public void reset() {
        ImageLoader.getInstance().cancelDisplayTask(this);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    public void loadImage(ImgUri imgUri) {
        loadImage(imgUri, false, null);
    }

    /**
     * Shows the picture of imgUri.image, telling imgUri.imageLoadListener how loading goes; local
     * says the image is a file path.
     */
    public void loadImage(final ImgUri imgUri, boolean local, DisplayImageOptions options) {
        String uri = imgUri.image;
        if (local && uri != null && !uri.contains("://")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, this, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgUri.imageLoadListener != null) {
                    imgUri.imageLoadListener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imgUri.imageLoadListener != null) {
                    // The fail reason is not passed on.
                    imgUri.imageLoadListener.onLoadingFailed(imageUri, view);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgUri.imageLoadListener != null) {
                    imgUri.imageLoadListener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgUri.imageLoadListener != null) {
                    imgUri.imageLoadListener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while ImageView's constructor sets a drawable; after that, a new picture drops the
        // old zoom and pan.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size needs a new fit; an unchanged frame keeps the matrices.
        if (changed && baseMatrix != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans and taps are skipped while a pinch is in progress.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // When zoomed in, the parent may not take the touches, so drags pan the picture; near 1x
        // it may take them, for instance to swipe between pages. Returning true keeps the gesture
        // coming to this view.
        getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f);
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // suppMatrix only ever gets uniform scales and translations, so its x scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at 3x a factor of 2 gives the target min(4, 6) = 4, so the matrix is scaled by
        // 4 / 3 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale() * factor));
        float applied = target / currentScale();
        suppMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no picture or no room, baseMatrix stays the identity.
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Fit example: content 1000 by 500 and a 2000 by 2000 picture give scale min(0.5, 0.25) =
        // 0.25, a 500 by 500 picture moved right by 250; without fit it stays 2000 by 2000, moved
        // by (-500, -750).
        float scale = fit ? Math.min(viewWidth / (float) dw, viewHeight / (float) dh) : 1f;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view (or centred where it is smaller) and draws it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // rect becomes the picture's on-screen bounds under the current zoom and pan.
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            // A narrower picture is centred, and a wider one may not leave a gap: a left edge past
            // 0 moves to 0, and a right edge short of the width moves to it. Width 1000 and bounds
            // 0 to 800 give dx = 100 - 0 = 100.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the corrected
            // place.
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction so the drawn matrix includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
