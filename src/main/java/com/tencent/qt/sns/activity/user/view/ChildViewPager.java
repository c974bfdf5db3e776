/*
 * A ViewPager that takes every touch for itself and keeps its parent from intercepting during
 * presses and drags. It also turns a tap into a page-click callback. A gesture counts as a tap
 * when the up event lands less than 5 pixels from the down point on both axes. The registered
 * listener then gets the current item, and the pager's own paging logic never sees that up event.
 */
package com.tencent.qt.sns.activity.user.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    OnPageClickListener listener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    /**
     * Returning true claims every event, so touches go to onTouchEvent here instead of to the
     * page's child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Example: a down at (100, 40) and an up at (103, 44) give gaps of 3 and 4, both under 5,
        // so this is a click. An up at (106, 40) fails the test and goes to paging. Down and move
        // events also take the else branch.
        if(ev.getAction() == MotionEvent.ACTION_UP &&
                Math.abs(downPoint.x - currentPoint.x) < 5 &&
                Math.abs(downPoint.y - currentPoint.y) < 5) {
            this.notifyPageClick(super.getCurrentItem());
        } else {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    public void notifyPageClick(int currentItem) {
        // A null listener leaves the tap unreported, but the up event is still consumed.
        if(listener != null) {
            listener.onPageClick(currentItem);
        }
    }

    public void setPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }
}
