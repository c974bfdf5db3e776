/*
 * ViewPager that records whether its last dispatched touch event was consumed. It exposes that
 * flag, and a way to clear it, through the TouchTarget interface, so a FloatingHeaderTouchHandler
 * can tell whether the pager took the gesture.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FloatingHeaderTargetViewPager extends ViewPagerFixed implements FloatingHeaderTouchHandler.TouchTarget {

    private boolean touchHandled = false;

    public FloatingHeaderTargetViewPager(Context context) {
        super(context);
    }

    public FloatingHeaderTargetViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Overwritten on every event, so the flag reflects only the most recent dispatch until
        // resetTouchState clears it.
        touchHandled = super.dispatchTouchEvent(ev);
        return touchHandled;
    }

    @Override
    public boolean isTouchHandled() {
        return touchHandled;
    }

    @Override
    public void resetTouchState() {
        touchHandled = false;
    }
}
