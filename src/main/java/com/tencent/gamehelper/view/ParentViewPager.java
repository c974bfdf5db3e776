package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Outer ViewPager holding horizontally scrolling children (inner pagers, horizontal lists): a child
 * that can still scroll in the drag's direction keeps the drag (ViewPager.canScroll). Subclasses
 * refine that for their children; with scrollEnabled false the pager does not page by touch.
 */
public class ParentViewPager extends ViewPager {

    protected boolean scrollEnabled = true;

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
