/*
 * Builds a BitmapShader over the bitmap and fills a rounded-rect path or an oval with it, then
 * strokes the same shape with the border paint. updateShaderMatrix runs when the bounds or the
 * scale type change. It sets the shader's local matrix, which maps the bitmap into the bounds, and
 * sets drawRect, the area that draw() fills. The other setters only store their value and
 * invalidate, so draw() reads the latest corner, oval and border settings on every pass.
 * fromDrawable and toBitmap turn any drawable into a bitmap first, so one drawing path serves
 * every source.
 */
package com.tencent.wegame.common.roundedimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to rounded corners (or an oval) with an optional border, placed in its
 * bounds by the scale type. Corner radii are in the order top-left, top-right, bottom-right,
 * bottom-left.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    /**
     * Carries the shader, so filling any shape with this paint paints the mapped bitmap; alpha and
     * the color filter apply here and not to the border.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to STROKE in the constructor, with its width and color following borderWidth and
     * borderColor.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The area the bitmap covers, in the same coordinates as the bounds. For CENTER and the FIT
     * modes it can be smaller than the bounds, so corners and the border follow the image and not
     * the empty space around it.
     */
    private final RectF drawRect = new RectF();
    private final Path path = new Path();

    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private float borderWidth;
    /**
     * Opaque black until setBorderColor is called; the border is drawn only when borderWidth is
     * above zero.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
    private boolean oval;
    /**
     * One radius per corner in the order given above; draw() expands each into an equal x and y
     * radius.
     */
    private final float[] cornerRadii = new float[4];
    private boolean onlyRoundTop;
    private boolean onlyRoundBottom;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the shape reaches past the mapped bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        // A null bitmap gives a null drawable.
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /** Layers of a LayerDrawable are wrapped one by one; a drawable that cannot be drawn to a bitmap stays as it is. */
    public static Drawable fromDrawable(Drawable drawable) {
        // A RoundedDrawable is returned as it is, so a drawable is never wrapped twice.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            for (int i = 0; i < ld.getNumberOfLayers(); i++) {
                // Each layer is wrapped recursively and put back in place, so the same
                // LayerDrawable is returned with its layers replaced.
                ld.setDrawable(i, fromDrawable(ld.getDrawable(i)));
            }
            return ld;
        }
        Bitmap bm = toBitmap(drawable);
        // A null from toBitmap means drawing failed, and the original drawable is kept.
        return bm == null ? drawable : new RoundedDrawable(bm);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable gives its bitmap without being redrawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; the floor of 2 turns that into a 2x2 bitmap,
        // so createBitmap gets a positive size.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            // Stretches the drawable over the whole new bitmap; this also changes the bounds of
            // the drawable passed in.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bm;
        } catch (Throwable e) {
            return null;
        }
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        // Null falls back to FIT_CENTER, so the switch in updateShaderMatrix is never given null.
        this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        updateShaderMatrix();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        // draw() insets the shape by half this width, so the stroke, which is centered on the
        // path, stays inside drawRect.
        borderPaint.setStrokeWidth(width);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // Null gives a transparent border; the current drawable state picks the color at once, so
        // no state change is needed for it to show.
        borderColor = colors == null ? ColorStateList.valueOf(0) : colors;
        borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setCornerRadii(float[] radii) {
        // Copies exactly four values, so radii needs at least four entries; any further entries
        // are ignored.
        System.arraycopy(radii, 0, cornerRadii, 0, cornerRadii.length);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOnlyRoundTop(boolean onlyRoundTop) {
        this.onlyRoundTop = onlyRoundTop;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOnlyRoundBottom(boolean onlyRoundBottom) {
        this.onlyRoundBottom = onlyRoundBottom;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    @Override
    public boolean isStateful() {
        // Only a border color with states makes the framework deliver state changes here.
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
        // Returning true only when the color really changes asks for a redraw just in that case.
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            return true;
        }
        return false;
    }

    private void updateShaderMatrix() {
        Rect bounds = getBounds();
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float vw = bounds.width();
        float vh = bounds.height();
        shaderMatrix.reset();
        // drawRect starts as the full bounds; CENTER_CROP and FIT_XY keep it, since their image
        // covers the bounds.
        drawRect.set(bounds);
        float scale;
        switch (scaleType) {
            case CENTER:
                // No scaling, only centering. For 100x100 bounds at the origin and a 60x40 bitmap,
                // the translation is (20,30) and drawRect becomes (20,30,80,70). A 200-wide bitmap
                // gets a translation of -50, and drawRect is clamped to 0..100.
                shaderMatrix.setTranslate(bounds.left + (vw - bw) / 2f, bounds.top + (vh - bh) / 2f);
                drawRect.set(bounds.left + Math.max(0, (vw - bw) / 2f), bounds.top + Math.max(0, (vh - bh) / 2f),
                        bounds.left + Math.min(vw, (vw + bw) / 2f), bounds.top + Math.min(vh, (vh + bh) / 2f));
                break;
            case CENTER_CROP:
                // The larger ratio makes the image cover both sides. For 100x100 bounds and a
                // 200x100 bitmap, the scale is max(0.5,1)=1 and the translation is -50 in x, so 50
                // px are cut off on each side.
                scale = Math.max(vw / bw, vh / bh);
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(bounds.left + (vw - bw * scale) / 2f, bounds.top + (vh - bh * scale) / 2f);
                break;
            case FIT_XY:
                // Separate x and y scales stretch the bitmap to the bounds, ignoring its aspect
                // ratio.
                shaderMatrix.setScale(vw / bw, vh / bh);
                shaderMatrix.postTranslate(bounds.left, bounds.top);
                break;
            default:
                // Covers FIT_CENTER, FIT_START, FIT_END, CENTER_INSIDE and any other type such as
                // MATRIX. CENTER_INSIDE never enlarges. For 100x100 bounds and a 50x25 bitmap,
                // FIT_CENTER scales by min(2,4)=2 to 100x50 at top 25, while CENTER_INSIDE keeps
                // 50x25 at (25,37.5).
                scale = scaleType == ScaleType.CENTER_INSIDE ? Math.min(1f, Math.min(vw / bw, vh / bh))
                        : Math.min(vw / bw, vh / bh);
                float dw = bw * scale;
                float dh = bh * scale;
                float left = bounds.left;
                float top = bounds.top;
                // FIT_END pushes the image to the bottom-right, FIT_START leaves it at the
                // top-left, and every other type centers it.
                if (scaleType == ScaleType.FIT_END) {
                    left += vw - dw;
                    top += vh - dh;
                } else if (scaleType != ScaleType.FIT_START) {
                    left += (vw - dw) / 2f;
                    top += (vh - dh) / 2f;
                }
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(left, top);
                // drawRect shrinks to the scaled image, so the rounded shape hugs it.
                drawRect.set(left, top, left + dw, top + dh);
                break;
        }
        shader.setLocalMatrix(shaderMatrix);
        // The shader changed, so the drawable is redrawn.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // With a 4 px border the shape is inset by 2 px on each side, so the outer edge of the
        // stroke meets drawRect.
        float inset = borderWidth / 2f;
        RectF rect = new RectF(drawRect);
        rect.inset(inset, inset);
        // An oval ignores the corner radii and the top and bottom flags.
        if (oval) {
            canvas.drawOval(rect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(rect, borderPaint);
            }
            return;
        }
        // onlyRoundBottom squares the top corners and onlyRoundTop squares the bottom ones;
        // setting both squares all four.
        float tl = onlyRoundBottom ? 0 : cornerRadii[0];
        float tr = onlyRoundBottom ? 0 : cornerRadii[1];
        float br = onlyRoundTop ? 0 : cornerRadii[2];
        float bl = onlyRoundTop ? 0 : cornerRadii[3];
        path.reset();
        // The array holds an x and y radius per corner, clockwise from top-left; equal pairs give
        // circular corners.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(path, bitmapPaint);
        // The border strokes the same path, so it follows the corners of the image exactly.
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, not the size of the drawn area.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the areas outside the corners and the oval stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
