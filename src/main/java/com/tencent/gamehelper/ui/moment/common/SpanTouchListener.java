/*
 * Callbacks LinkTouchHandler makes on a touched span: pressed state, a one-second long press, and
 * release after a short tap.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Rect;
import android.view.View;

public interface SpanTouchListener {
    void setPressed(boolean pressed);

    void onLongPress(View widget, Rect bounds);

    void onRelease(View widget, Rect bounds);
}
