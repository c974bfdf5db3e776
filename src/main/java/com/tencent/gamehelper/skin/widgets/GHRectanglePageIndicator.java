/*
 * A rectangle page indicator skinned with the same CirclePageIndicatorSkin class as the circle
 * indicator, which is given the XML attributes and default style once the superclass has been
 * built.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.CirclePageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.RectanglePageIndicator;

public class GHRectanglePageIndicator extends RectanglePageIndicator implements SkinFilter, IndicatorStyle {
    private CirclePageIndicatorSkin skinHelper;

    public GHRectanglePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHRectanglePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinHelper = new CirclePageIndicatorSkin(this);
        skinHelper.applyAttributes(attrs, defStyle);
    }
}
