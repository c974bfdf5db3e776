package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row holding a tab indicator's tabs, styled by the indicator's style attribute.
 */
class TabStrip extends LinearLayout {

    TabStrip(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
