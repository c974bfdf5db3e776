/*
 * Turns a width into a height with a height-to-width ratio, which is 1 when no attributes are
 * given or the attribute is absent.
 */
package com.tencent.uicomponent.common;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;

public class RatioHelper {
    private final View view;
    /**
     * One array reused by every measure call, so each call overwrites the specs returned by the
     * previous one.
     */
    private int[] sizeSpecs;
    private float ratio=1f;
    public RatioHelper(View view, AttributeSet attrs) {
        this.view=view;
        if (attrs != null) {
            TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.SquareRelativeLayout);
            ratio = ta.getFloat(R.styleable.SquareRelativeLayout_heightWidthRatio, 1f);
            ta.recycle();
        }
        this.sizeSpecs = new int[2];
    }

    public int[] measure(final int widthMeasureSpec) {
        // Rounds width size times ratio: a 333 px width at 0.5 gives 166.5, rounded to 167.
        final int height = Math.round(View.MeasureSpec.getSize(widthMeasureSpec) * ratio);
        sizeSpecs[0] = widthMeasureSpec;
        sizeSpecs[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(widthMeasureSpec));
        return sizeSpecs;
    }

    public int getRatioHeight() {
        return Math.round(view.getMeasuredWidth() * ratio);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
