package com.tencent.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * Horizontal list inside a view that scrolls vertically: while a drag is sideways its parents may
 * not take the touch; a drag that turns out vertical is given back to them.
 */
public class UnInterceptHorizontalListView extends HorizontalListView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public UnInterceptHorizontalListView(Context context) {
        this(context, null);
    }

    public UnInterceptHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bindAdapter(ListAdapter adapter) {
        attachAdapter(adapter);
    }

    /**
     * Scrolls so that the given x offset of the content is at the left edge.
     */
    public void scrollToOffset(int offset) {
        scrollTo(offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dy > touchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
