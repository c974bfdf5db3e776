/*
 * Makes the story common widget's average-width horizontal layout available in this package. The
 * shorter constructors chain down to the three-argument one with null attributes and a zero
 * default style.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 水平平均宽度控件
 */
public class AvgWidthHorizontalLayout extends com.tencent.story.common.widget.AvgWidthHorizontalLayout {
    public AvgWidthHorizontalLayout(Context context) {
        this(context, null);
    }

    public AvgWidthHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgWidthHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
