// Stand-in for ViewPagerIndicator's IcsLinearLayout: a LinearLayout taking its dividers from a theme attribute.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

    /** Sorted, as obtainStyledAttributes needs. */
    private static final int[] LL = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
    };

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, LL, themeAttr, 0);
        setDividerDrawable(a.getDrawable(0));
        setShowDividers(a.getInteger(1, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(2, 0));
        a.recycle();
    }
}
