/*
 * Image view that always scales with CENTER_CROP but, for images taller than the view's aspect
 * ratio, shifts the drawing vertically so the top or the bottom of the image shows instead of the
 * middle. The crop side comes from the cropType XML attribute and is read once at construction.
 * onDraw does two passes: first the unshifted image, clipped to the bottom two pixel rows, then
 * the whole image translated by the computed offset minus one pixel.
 */
package com.tencent.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.gamehelper.R;

/**
 * @Description 头像的，裁剪的时候，可以选择 裁剪 上部分 或者 下部分，
 *         默认是：裁剪上部分
 */
public class CropTopOrBottomImageView extends AppCompatImageView{
    /**
     * True keeps the image's top edge in view; false keeps the bottom edge.
     */
    private boolean cropTop = true;

    public CropTopOrBottomImageView(Context context,
                                    AttributeSet attrs, int flags) {
        super(context, attrs, flags);
        applyAttributes(attrs);
    }

    public CropTopOrBottomImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public CropTopOrBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs
                    ,R.styleable.CropTopOrBottomImageView, 0, 0);
            // A cropType of 1, or no value, gives cropTop true; any other value gives false.
            cropTop = typedArray.getInt(R.styleable.CropTopOrBottomImageView_cropType, 1) == 1;
            typedArray.recycle();
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The argument is ignored, so XML or code cannot switch away from CENTER_CROP.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        //只支持 CENTER_CROP
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float offsetHeight = 0;
        int height = getHeight();

        // This clipped pass paints the bottom two rows unshifted, filling the strip that the
        // one-pixel upward shift below would leave empty.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(0, height - 2, getWidth(), height);
        super.onDraw(canvas);
        canvas.restore();

        boolean translate = false;
        Drawable image = getDrawable();
        if (image != null) {
            Rect rect = image.getBounds();

            float imageWidth = rect.width();
            float imageHeight = rect.height();

            float paddingH = getWidth() - getPaddingLeft() - getPaddingRight();
            float paddingV = getHeight() - getPaddingTop() - getPaddingBottom();

            // Compares aspect ratios by cross-multiplying, avoiding division; wide images keep
            // offset 0 and only get the 1px shift.
            if (imageWidth * paddingV < paddingH * imageHeight) {
                //图片瘦高，换句话说如果缩放到按宽度去填充的话，高度是会超出的
                float scale = paddingH / imageWidth;
                // Example: 100x100 view, no padding, 100x200 image: scale 1, offset (100-200)*0.5
                // = -50; with cropTop it becomes +50 (then 49), aligning the image top with the
                // view top, otherwise -51.
                offsetHeight = (paddingV - scale * imageHeight) * 0.5f;
                if (cropTop) {
                    //如果要裁剪上面部分，offset取负值
                    offsetHeight = -offsetHeight;
                }
            }

            //canvas向上移动1px, 避免出现边线
            offsetHeight -= 1;
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(0, offsetHeight);
            translate = true;
        }

        super.onDraw(canvas);

        // Restores only when the matrix save above happened, which requires a drawable.
        if (translate) {
            canvas.restore();
        }
    }
}
