/*
 * A tab page indicator whose skin is held by a CenterTabSkin built from the XML attributes, and
 * reset after each data change.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.CenterTabSkin;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

public class GHCenterTabPageIndicator extends CenterTabPageIndicator implements SkinFilter {
    private CenterTabSkin skinHelper;

    public GHCenterTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new CenterTabSkin(this);
        skinHelper.applyAttributes(attrs, 0);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        initLayout();
    }

    @Override
    public void setStyleAttr(int styleAttr) {
        // The new style attribute goes to the skin before the superclass applies it, with no XML
        // attributes.
        skinHelper.applyAttributes(null, styleAttr);
        super.setStyleAttr(styleAttr);
    }

    public void initLayout() {
        if (skinHelper != null) {
            skinHelper.reset();
        }
    }
}
