/*
 * A FrameLayout whose height follows its width times a height-to-width ratio held by a
 * RatioHelper, read from layout attributes or set at runtime.
 */
package com.tencent.uicomponent.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    protected RatioHelper ratioHelper;
    public RatioFrameLayout(Context context) {
        super(context);
        initRatio(null);
    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);

    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRatio(attrs);
    }

    private void initRatio(AttributeSet attrs) {
        this.ratioHelper=new RatioHelper(this,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        // With a wrap_content width the frame is measured normally first, then only its own height
        // is replaced by measured width times ratio; the children keep their sizes from that first
        // pass.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), ratioHelper.getRatioHeight());
        } else {
            // Any other width: the height spec is built from the incoming width size and mode,
            // e.g. width EXACTLY 400 at ratio 0.75 gives height EXACTLY 300.
            final int[] sizeSpecs = ratioHelper.measure(widthMeasureSpec);
            super.onMeasure(sizeSpecs[0], sizeSpecs[1]);
        }
    }

    public void setHeightWidthRatio(float heightWidthRatio){
        ratioHelper.setRatio(heightWidthRatio);
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }
}
