/*
 * Draws a row of page indicator dots, one bitmap per page: the current page uses the focus bitmap
 * and every other page the unfocus bitmap. Both bitmaps are rasterised once at construction, from
 * drawables named in XML attributes or from the default slideshow drawables. onMeasure sizes the
 * view to fit the row exactly, and onDraw paints the dots from left to right.
 */
package com.tencent.qt.sns.activity.info.ex.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.utils.DeviceUtils;

public class PageControlView extends View {
    /**
     * Static, so one value is shared by every instance; loadAttributes computes it only while it
     * is still 0.
     */
    private static int spacing;

    private int pageCount;

    private int currentPage;

    private Bitmap focusBitmap;
    private Bitmap unfocusBitmap;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public PageControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * Reads the optional focusDrawable and unfocusDrawable attributes, falling back to the default
     * slideshow drawables when attrs is null or an attribute is absent, then converts both to
     * bitmaps. The TypedArray is recycled before the drawables are loaded.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (spacing == 0) {
            spacing = DeviceUtils.dip2px(getContext(), 0.0F);
        }
        int focusResId = R.drawable.news_slideshow_focus;
        int unfocusResId = R.drawable.news_slideshow;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageControlView);

            focusResId = array.getResourceId(R.styleable.PageControlView_focusDrawable,
                    R.drawable.news_slideshow_focus);
            unfocusResId = array.getResourceId(R.styleable.PageControlView_unfocusDrawable,
                    R.drawable.news_slideshow);

            array.recycle();
        }

        Resources resources = getResources();
        focusBitmap = drawableToBitmap(resources.getDrawable(focusResId));
        unfocusBitmap = drawableToBitmap(resources.getDrawable(unfocusResId));
    }

    /**
     * Rasterises a drawable at its intrinsic size, using RGB_565 for opaque drawables and
     * ARGB_8888 otherwise so transparency is kept. The drawable's bounds change as a side effect,
     * and Bitmap.createBitmap throws if the intrinsic width or height is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. Width is pageCount dots plus the gaps between them:
        // 3 pages of 12 px dots with 4 px spacing give 3*12 + 2*4 = 44 px. Height is one dot.
        // unfocusBitmap is placed on the same grid, so a differently sized one would overlap or
        // leave gaps.
        setMeasuredDimension(pageCount * focusBitmap.getWidth()
                + (pageCount - 1) * spacing, focusBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page shows no indicator. Dots are centred vertically within the real view
        // height, and each dot steps right by its width plus spacing.
        if (pageCount > 1) {
            int height = focusBitmap.getHeight();
            int width = focusBitmap.getWidth();
            int top = (getHeight() - height) / 2;

            int left = 0;
            for (int i = 0; i < pageCount; i++) {
                canvas.drawBitmap(i == currentPage ? focusBitmap : unfocusBitmap, left, top, null);
                left += (width + spacing);
            }
        }
    }

}
