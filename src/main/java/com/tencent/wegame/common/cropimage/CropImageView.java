/*
 * Scales the drawable to cover the padded frame and shifts it so the chosen edge stays in view. It
 * does this by building an image matrix each time the frame is set. setCropType switches the scale
 * type and asks for a new layout, so setFrame runs again and applies the matrix for the new type.
 */
package com.tencent.wegame.common.cropimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that fills its frame with the image, keeping the edge named by its crop type and
 * cutting off the rest. With CropType.NONE it behaves as a plain ImageView.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropType {
        NONE, LEFT_TOP, CENTER_TOP, RIGHT_TOP, LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM
    }

    /**
     * Starts as NONE, so setFrame leaves the image matrix alone until another type is set.
     */
    private CropType cropType = CropType.NONE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropType getCropType() {
        return cropType;
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType == null ? CropType.NONE : cropType;
        // A null type falls back to NONE. The image matrix only takes effect under MATRIX, so
        // every other type needs that scale type.
        setScaleType(this.cropType == CropType.NONE ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        if (cropType != CropType.NONE && drawable != null && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            Matrix matrix = new MatrixProviderFactory().createProvider(this).getMatrix();
            float viewWidth = r - l - getPaddingLeft() - getPaddingRight();
            float viewHeight = b - t - getPaddingTop() - getPaddingBottom();
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // The larger ratio makes the image cover both sides. Example: a 300x200 space and a
            // 100x100 image give max(3, 2) = 3, so the image is drawn 300x300 and 100 px of its
            // height is cut.
            float scale = Math.max(viewWidth / width, viewHeight / height);
            float dx = 0;
            float dy = 0;
            switch (cropType) {
                case CENTER_TOP:
                case CENTER_BOTTOM:
                    dx = (viewWidth - width * scale) / 2f;
                    break;
                case RIGHT_TOP:
                case RIGHT_BOTTOM:
                    dx = viewWidth - width * scale;
                    break;
                default:
                    break;
            }
            // Bottom types move the image up by the overflow. With the example above, dy = 200 -
            // 300 = -100, which leaves the bottom 200 px in view. Top types keep dy at 0.
            if (cropType == CropType.LEFT_BOTTOM || cropType == CropType.CENTER_BOTTOM
                    || cropType == CropType.RIGHT_BOTTOM) {
                dy = viewHeight - height * scale;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
