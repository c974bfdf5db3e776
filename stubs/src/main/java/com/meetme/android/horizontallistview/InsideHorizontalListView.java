// Stand-in for the MeetMe HorizontalListView add-on InsideHorizontalListView: keeps sideways drags from the scrolling parent.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InsideHorizontalListView extends HorizontalListView {

    private float downX;
    private float downY;

    public InsideHorizontalListView(Context context) {
        super(context);
    }

    public InsideHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Once a drag is more sideways than upright, the parent may no longer take it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
