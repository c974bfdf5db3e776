package com.tencent.qt.sns.ui.common.viewpager.headerscroll.helper;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Decides when a vertical drag moves the header above a page instead of the page's content, and
 * reports the drag to a ScrollCallback. While the header is fixed (fully shown) every vertical
 * drag moves it; otherwise only a downward drag does, and only when the page's content does not
 * take the touch.
 */
public class HeaderScrollHelper {

    public interface ScrollCallback {
        /** Whether the current page's content takes this touch. */
        boolean dispatchHeaderTouch(MotionEvent event);

        /** A downward drag past the fully shown header, in pixels. */
        void onOverScroll(float offset);

        /** The finger moved by deltaX, deltaY since the last event (down is positive). */
        void onScrollMoved(float deltaX, float deltaY);

        /** The drag ended; flingSpeed is the vertical speed in px/s. */
        void onScrollReleased(boolean flinged, float flingSpeed);
    }

    private ScrollCallback callback;
    private int touchSlop;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private boolean headerFixed;
    private boolean dragging;
    private int headerHeight;
    private float downX;
    private float currentY;
    private float lastY;
    private float lastX;

    /**
     * A helper made this way only answers handleTouchEvent.
     */
    public HeaderScrollHelper() {
    }

    public HeaderScrollHelper(Context context, ScrollCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Whether the content view takes this touch: true while it can still scroll towards its top.
     */
    public boolean handleTouchEvent(MotionEvent event, View contentView) {
        return contentView != null && ViewCompat.canScrollVertically(contentView, -1);
    }

    public void setHeaderFixed(boolean fixed) {
        headerFixed = fixed;
    }

    /**
     * The y where the current drag started.
     */
    public float getCurrentY() {
        return currentY;
    }

    /**
     * The y of the latest touch event.
     */
    public float getLastY() {
        return lastY;
    }

    /**
     * headerHeight caps the over-scroll reported while the header is fixed.
     */
    public boolean onInterceptTouch(MotionEvent event, int headerHeight) {
        this.headerHeight = headerHeight;
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = lastX = event.getX();
                currentY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - currentY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && (headerFixed || (dy > 0 && !callback.dispatchHeaderTouch(event)))) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocity();
                break;
        }
        return dragging;
    }

    public boolean onTouch(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                currentY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (headerFixed && lastY > currentY) {
                    callback.onOverScroll(Math.min(lastY - currentY, headerHeight));
                } else {
                    callback.onScrollMoved(deltaX, deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = event.getY();
                float speed = 0;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    speed = velocityTracker.getYVelocity();
                }
                dragging = false;
                recycleVelocity();
                callback.onScrollReleased(Math.abs(speed) > minFlingVelocity, speed);
                return true;
        }
        return false;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
