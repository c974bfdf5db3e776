// Stand-in for the MeetMe HorizontalListView add-on InsideHorizontalListView: keeps sideways drags from the scrolling parent.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

public class InsideHorizontalListView extends HorizontalListView {

    private float downX;
    private float downY;
    private List<? extends ViewGroup> parentPagers;

    public InsideHorizontalListView(Context context) {
        super(context);
    }

    public InsideHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pagers around the list that must not take its sideways drags either. */
    public void setParentViewPager(List<? extends ViewGroup> pagers) {
        parentPagers = pagers;
    }

    private void disallowIntercept(boolean disallow) {
        getParent().requestDisallowInterceptTouchEvent(disallow);
        if (parentPagers != null) {
            for (ViewGroup pager : parentPagers) {
                pager.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /** Once a drag is more sideways than upright, the parent may no longer take it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                disallowIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                disallowIntercept(sideways);
                break;
            default:
                disallowIntercept(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
