/*
 * A ListView whose measured height is capped at the android:maxHeight value from its layout. When
 * the attribute is absent the cap is 0, and the height is left as ListView measured it.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

public class LimitHeightListView extends ListView {
    /**
     * 最大高度，默认不做限制
     */
    private int maxHeight = 0;

    public LimitHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }


    public LimitHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    // android:maxHeight from the layout; 0 when it is absent
    private void readMaxHeight(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Reads the first and only requested attribute, in pixels, with 0 as the fallback.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Measures normally first, then only clamps the height. Example: a measured 900 px with a
        // cap of 600 px becomes 600 px, while 400 px stays 400 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight == 0) {
            return;
        }
        int usedHeight = getMeasuredHeight();
        // Width is kept as measured, and children are not measured again for the reduced height.
        if (usedHeight < maxHeight) {
            //如果没有达到最大高度，用原测量值
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            //如果大于最大限制高度，手动设置
            setMeasuredDimension(getMeasuredWidth(), maxHeight);

        }

    }
}
