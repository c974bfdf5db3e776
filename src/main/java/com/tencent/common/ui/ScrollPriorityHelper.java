package com.tencent.common.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Gives a vertically scrolling child of the host priority over scrolling parents: while the
 * child can still scroll in the direction of the drag, the parents may not take the gesture.
 */
public class ScrollPriorityHelper {

    private final ViewGroup host;
    private int priorityChildId;
    private float lastY;

    public ScrollPriorityHelper(ViewGroup host) {
        this.host = host;
    }

    public void setScrollPriorityChildId(int priorityChildId) {
        this.priorityChildId = priorityChildId;
    }

    /**
     * Never intercepts: the children get every event, the parents are told whether to keep out.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ViewParent parent = host.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (dy != 0 && parent != null) {
                    View child = priorityChildId != 0 ? host.findViewById(priorityChildId) : null;
                    // A downward drag scrolls the content up, toward its start.
                    boolean childCanScroll = child != null && child.canScrollVertically(dy > 0 ? -1 : 1);
                    parent.requestDisallowInterceptTouchEvent(childCanScroll);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
