package com.tencent.wegame.common.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page tabs that can also be built in code; subclasses give their tab layout by getTabLayoutId.
 */
public class CommonTabIndicator extends StandOutTabPageIndicator {

    public CommonTabIndicator(Context context) {
        this(context, null);
    }

    public CommonTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
