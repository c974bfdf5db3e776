/*
 * ViewPager whose touch handling catches IllegalArgumentException thrown by the superclass. It
 * logs the stack trace and reports the event as unhandled instead of letting the exception escape
 * touch dispatch.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after the exception; false reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false means the pager does not intercept, so the event goes on to its
        // children.
        return false;
    }
}
