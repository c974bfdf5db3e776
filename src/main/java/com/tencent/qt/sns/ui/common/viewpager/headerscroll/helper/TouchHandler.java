package com.tencent.qt.sns.ui.common.viewpager.headerscroll.helper;

import android.view.MotionEvent;

/**
 * A page under a scrolling header; onTouch answers whether the page's own content takes the touch.
 */
public interface TouchHandler {
    boolean onTouch(MotionEvent event);
}
