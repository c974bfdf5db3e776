/*
 * The host view forwards its onInterceptTouchEvent and onTouchEvent here and must call
 * onHostFinishInflate first, so the target list is filled. ACTION_DOWN records the start point and
 * resets every target. A move that passes the slop vertically while no target claims the touch
 * sets dragging, and the host then intercepts. From then on onTouchEvent copies each event into
 * the first target's coordinates and dispatches it there until the gesture ends. downX, downY and
 * dragging carry state between the two entry points.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling of a floating-header host. A vertical drag that starts where no TouchTarget
 * consumed the touch (e.g. on the header) is taken by the host and passed on to the target, so
 * the page under the header scrolls. A null answer leaves the event to the host's default.
 */
public class FloatingHeaderTouchHandler {

    /** A view whose own handling of the current touch the host asks about. */
    public interface TouchTarget {
        boolean isTouchHandled();

        void resetTouchState();
    }

    private final ViewGroup host;
    /**
     * In pixels, scaled for the screen density.
     */
    private final int touchSlop;
    /**
     * Views implementing TouchTarget, in depth-first layout order; the search does not look inside
     * a TouchTarget.
     */
    private final List<View> targets = new ArrayList<>();
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingHeaderTouchHandler(Context context, AttributeSet attrs, ViewGroup host) {
        this.host = host;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void onHostFinishInflate() {
        // Clearing first keeps repeated calls from listing a target twice.
        targets.clear();
        collectTargets(host);
    }

    private void collectTargets(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TouchTarget) {
                targets.add(child);
            } else if (child instanceof ViewGroup) {
                collectTargets((ViewGroup) child);
            }
        }
    }

    public Boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                for (View target : targets) {
                    ((TouchTarget) target).resetTouchState();
                }
                return null;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // The vertical distance must pass the slop and also exceed the horizontal one.
                // With a slop of 8, dy 12 and dx 5 starts a drag, while dy 12 and dx 15 does not.
                // Once set, dragging lasts until ACTION_UP, ACTION_CANCEL or the next down.
                if (!dragging && dy > touchSlop && dy > dx && !anyTargetHandled()) {
                    dragging = true;
                }
                return dragging ? Boolean.TRUE : null;
            default:
                return null;
        }
    }

    public Boolean onTouchEvent(MotionEvent event) {
        if (!dragging || targets.isEmpty()) {
            return null;
        }
        // Only the first collected target receives the forwarded events.
        View target = targets.get(0);
        MotionEvent forwarded = MotionEvent.obtain(event);
        float offsetX = 0;
        float offsetY = 0;
        View child = target;
        // Walks from the target up to the host, adding each parent's scroll and subtracting each
        // child's position. A target at top 200 in an unscrolled host gets offsetY -200, so a
        // touch at host y 250 lands at 50. The target must sit inside host, or the walk never
        // reaches it.
        while (child != host) {
            ViewGroup parent = (ViewGroup) child.getParent();
            offsetX += parent.getScrollX() - child.getLeft();
            offsetY += parent.getScrollY() - child.getTop();
            child = parent;
        }
        forwarded.offsetLocation(offsetX, offsetY);
        target.dispatchTouchEvent(forwarded);
        // The copy comes from obtain, so it is recycled once dispatched.
        forwarded.recycle();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return Boolean.TRUE;
    }

    private boolean anyTargetHandled() {
        for (View target : targets) {
            if (((TouchTarget) target).isTouchHandled()) {
                return true;
            }
        }
        return false;
    }
}
