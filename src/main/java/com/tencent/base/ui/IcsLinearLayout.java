package com.tencent.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes its divider, divider mode and divider padding from the style given by
 * a theme attribute (a tab page indicator style, for example).
 */
public class IcsLinearLayout extends LinearLayout {
    private static final int[] LL = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, LL, themeAttr, 0);
        setDividerDrawable(a.getDrawable(0));
        setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(2, 0));
        a.recycle();
    }
}
