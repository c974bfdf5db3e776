/*
 * Base clickable text span whose press, long-press, release and click callbacks all do nothing, so
 * subclasses override only the touch events they handle.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Rect;
import android.text.style.ClickableSpan;
import android.view.View;

public class BaseLinkSpan extends ClickableSpan implements SpanTouchListener {
    @Override
    public void setPressed(boolean pressed) {

    }

    @Override
    public void onLongPress(View view, Rect viewRect) {

    }

    @Override
    public void onRelease(View view, Rect viewRect) {

    }

    @Override
    public void onClick(View view) {

    }
}
