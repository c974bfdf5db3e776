/*
 * A circle page indicator that hands its XML attributes and default style to a
 * CirclePageIndicatorSkin once the superclass has been built.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.CirclePageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

public class GHCirclePageIndicator extends CirclePageIndicator implements SkinFilter, IndicatorStyle {
    private CirclePageIndicatorSkin skinHelper;

    public GHCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinHelper = new CirclePageIndicatorSkin(this);
        skinHelper.applyAttributes(attrs, defStyle);
    }
}
