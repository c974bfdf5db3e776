/*
 * A RelativeLayout whose height is tied to its width through a RatioHelper; the ratio comes from
 * the heightWidthRatio attribute or from setHeightWidthRatio.
 */
package com.tencent.uicomponent.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    /**
     * Private here, unlike the frame and linear variants, so subclasses cannot reach the helper
     * directly.
     */
    private RatioHelper ratioHelper;

    public RatioRelativeLayout(Context context) {
        super(context);
        initRatio(null);
    }

    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);

    }

    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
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
        // With a wrap_content width, RelativeLayout measures itself from the original specs, then
        // its height is forced to the measured width times the ratio.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), ratioHelper.getRatioHeight());
        } else {
            // Otherwise the width spec passes through unchanged and the height spec is derived
            // from it, e.g. EXACTLY 500 at ratio 0.2 gives EXACTLY 100.
            final int[] sizeSpecs = ratioHelper.measure(widthMeasureSpec);
            super.onMeasure(sizeSpecs[0], sizeSpecs[1]);
        }
    }


    public void setHeightWidthRatio(float heightWidthRatio){
        ratioHelper.setRatio(heightWidthRatio);
        // Re-measures with the new ratio.
        requestLayout();
    }
}
