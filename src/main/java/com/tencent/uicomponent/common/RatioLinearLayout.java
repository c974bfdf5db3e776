/*
 * A LinearLayout sized by the same ratio rule as the other ratio layouts: its RatioHelper turns
 * the measured or offered width into a height.
 */
package com.tencent.uicomponent.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RatioLinearLayout extends LinearLayout {
    protected RatioHelper ratioHelper;

    public RatioLinearLayout(Context context) {
        super(context);
        initRatio(null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);

    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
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
        // For a wrap_content width the base pass measures the children and the width; the height
        // is then overwritten with the measured width times the ratio, e.g. 200 px wide at ratio
        // 1.5 gives 300.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), ratioHelper.getRatioHeight());
        } else {
            // Otherwise the height spec reuses the width spec's mode, so an AT_MOST width yields
            // an AT_MOST height bound of width size times ratio.
            final int[] sizeSpecs = ratioHelper.measure(widthMeasureSpec);
            super.onMeasure(sizeSpecs[0], sizeSpecs[1]);
        }
    }

    public void setHeightWidthRatio(float heightWidthRatio){
        ratioHelper.setRatio(heightWidthRatio);
        // Changing the ratio alone does not re-measure; requestLayout schedules that.
        requestLayout();
    }
}
