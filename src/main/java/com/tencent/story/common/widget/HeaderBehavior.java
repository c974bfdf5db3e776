/*
 * Lets a CoordinatorLayout child be dragged and flung vertically by changing the offset held
 * through ViewOffsetBehavior. onInterceptTouchEvent watches for a vertical move past the touch
 * slop that starts inside the child. onTouchEvent then turns further moves into scrollBy calls and
 * the release velocity into a fling, which FlingRunnable advances frame by frame. The two touch
 * methods share the pointer id, last y, drag flag and velocity tracker, and dragging can start
 * only when a subclass overrides canDrag to return true.
 */
package com.tencent.story.common.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    private Runnable flingRunnable;
    /**
     * Created on the first fling and reused; FlingRunnable reads it on each frame.
     */
    OverScroller scroller;

    private boolean isBeingDragged;
    /**
     * -1 means no gesture is being tracked.
     */
    private int activePointerId = -1;
    private int lastTouchY;
    /**
     * -1 until the first touch event loads the scaled touch slop from the parent's context.
     */
    private int touchSlop = -1;
    private VelocityTracker velocityTracker;

    public HeaderBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Returns true once a move after a qualifying DOWN exceeds the touch slop, so the rest of the
     * gesture goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Shortcut since we're being dragged
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                isBeingDragged = false;
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                // Only a DOWN inside a draggable child arms the gesture; otherwise no pointer is
                // recorded and the moves that follow are ignored.
                if (canDrag(child) && parent.isPointInChildBounds(child, x, y)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    initVelocityTracker();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == -1) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - lastTouchY);
                // E.g. with slop 16, moving from y 500 to 480 gives 20 > 16, so dragging starts
                // and 480 becomes the reference y.
                if (yDiff > touchSlop) {
                    isBeingDragged = true;
                    lastTouchY = y;
                }
                break;
            }
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return isBeingDragged;
    }

    /**
     * Returns false for a DOWN outside the child or when canDrag is false, and for a MOVE whose
     * tracked pointer is gone; otherwise true.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                if (parent.isPointInChildBounds(child, x, y) && canDrag(child)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    initVelocityTracker();
                } else {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity in pixels per second; the fling runs between -getMaxOffset, minus
                    // the height by default, and 0.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(activePointerId);
                    fling(parent, child, -getMaxOffset(child), 0, yvel);
                }
            // UP falls through to here, so the drag state and tracker are reset after the fling
            // starts.
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // Positive when the finger moves up. When the drag first starts the slop is taken
                // off so the header does not jump: lastTouchY 500, y 470 and slop 16 turn dy 30
                // into 14.
                int dy = lastTouchY - y;

                if (!isBeingDragged && Math.abs(dy) > touchSlop) {
                    isBeingDragged = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }

                if (isBeingDragged) {
                    lastTouchY = y;
                    // The offset is kept between getMinOffset, minus the height by default, and 0.
                    scrollBy(parent, child, dy, getMinOffset(child), 0);
                }
                break;
            }
        }

        // After UP or CANCEL the tracker is already recycled and null, so those events are not
        // added.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return true;
    }

    public int scrollTo(CoordinatorLayout parent, V header, int offset) {
        return scrollToClamped(parent, header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Moves only when the current offset is already inside the range; the target is clamped and
     * the distance moved is returned. E.g. current -50, target -120 and range -100..0 set -100 and
     * return 50. Returns 0 when the offset is outside the range or already at the target.
     */
    public int scrollToClamped(CoordinatorLayout parent, V header, int offset, int minOffset, int maxOffset) {
        final int curOffset = getTopAndBottomOffset();
        if (curOffset >= minOffset && curOffset <= maxOffset) {
            // If we're currently within the min and max offsets, calculate a new offset
            offset = MathUtils.clamp(offset, minOffset, maxOffset);
            if (curOffset != offset) {
                setTopAndBottomOffset(offset);
                // Update how much dy we have consumed
                return curOffset - offset;
            }
        }
        return 0;
    }

    public int getCurrentOffset() {
        return getTopAndBottomOffset();
    }

    /**
     * dy is subtracted from the current offset, so a positive dy moves the header up: current 0
     * with dy 14 gives -14.
     */
    public final int scrollBy(CoordinatorLayout parent, V header, int dy, int minOffset,
                              int maxOffset) {
        return scrollToClamped(parent, header, getCurrentOffset() - dy, minOffset, maxOffset);
    }

    /**
     * Cancels any running fling first, then starts the scroller from the current offset with x
     * fixed at 0. Returns true when a FlingRunnable was posted; if the scroller finishes at once,
     * onFlingEnd runs immediately and false is returned.
     */
    public final boolean fling(CoordinatorLayout parent, V header, int minOffset, int maxOffset,
                               float velocityY) {
        if (flingRunnable != null) {
            header.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        if (scroller == null) {
            scroller = new OverScroller(header.getContext());
        }

        scroller.fling(
                0, getTopAndBottomOffset(), // curr
                0, Math.round(velocityY), // velocity.
                0, 0, // x
                minOffset, maxOffset); // y

        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(parent, header);
            ViewCompat.postOnAnimation(header, flingRunnable);
            return true;
        } else {
            onFlingEnd(parent, header);
            return false;
        }
    }

    public void onFlingEnd(CoordinatorLayout parent, V header) {
    }

    /**
     * Subclasses must override this to allow dragging; false blocks every gesture at DOWN.
     */
    boolean canDrag(V header) {
        return false;
    }

    int getMinOffset(V header) {
        return -header.getHeight();
    }

    int getMaxOffset(V header) {
        return header.getHeight();
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private class FlingRunnable implements Runnable {
        private final CoordinatorLayout parentLayout;
        private final V targetView;

        FlingRunnable(CoordinatorLayout parent, V header) {
            parentLayout = parent;
            targetView = header;
        }

        @Override
        public void run() {
            // Each frame moves to the scroller's current y through scrollTo, whose range is the
            // full int range, so the limits come only from the scroller; onFlingEnd runs after the
            // last frame.
            if (targetView != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    scrollTo(parentLayout, targetView, scroller.getCurrY());
                    // Post ourselves so that we run on the next animation
                    ViewCompat.postOnAnimation(targetView, this);
                } else {
                    onFlingEnd(parentLayout, targetView);
                }
            }
        }
    }
}
