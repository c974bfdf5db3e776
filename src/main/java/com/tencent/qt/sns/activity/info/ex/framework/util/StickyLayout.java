/*
 * Vertical two-child layout that scrolls itself to slide its header out of view until only
 * stickyHeight of it remains. The content child is measured to fill the rest of the height.
 * onInterceptTouchEvent takes drags away from the children, onTouchEvent applies them through
 * scrollBy and the clamping scrollTo, and a release starts an OverScroller fling that
 * computeScroll drives. Once the header is collapsed, the drag moves between the layout and its
 * children through synthetic ACTION_DOWN events sent from onTouchEvent and dispatchTouchEvent.
 */
package com.tencent.qt.sns.activity.info.ex.framework.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class StickyLayout extends LinearLayout {
    private static final String tag = StickyLayout.class.getSimpleName();

    /**
     * Receives the requested y of every scrollTo before clamping, and each event passed to
     * onTouchEvent while sticky handling is on; both return values are ignored.
     */
    public static interface ScrollEventListener {
        public boolean onScrollTo(int y);
        
        public boolean onTouch(MotionEvent event);
    }

    /**
     * On API 14+, called the first time after each ACTION_UP that a fling pushes the scroller
     * beyond maxScrollY, with the scroller's current velocity.
     */
    public static interface OverScrollListener {
        public void onOverScroll(StickyLayout stickyLayout, float velocity);
    }

    /**
     * Consulted before intercepting or synthesising a down for a downward drag; a null checker
     * counts as scrollable.
     */
    public static interface ScrollableChecker {
        public boolean canScroll();
    }

    /**
     * Called on every scrollTo, even when the position does not change, with the clamped y and its
     * fraction of maxScrollY.
     */
    public static interface ScrollChangeListener {
        public void onScroll(StickyLayout stickyLayout, float fraction, int scrollY);
    }

    private ScrollEventListener scrollEventListener;
    private OverScrollListener overScrollListener;
    private ScrollableChecker scrollableChecker;
    private ScrollChangeListener scrollChangeListener;

    private View headerView;

    private View contentView;

    /**
     * Part of the header that stays visible when collapsed; it reduces both maxScrollY and the
     * content height.
     */
    private int stickyHeight;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;

    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int overflingDistance;

    /**
     * lastX and lastY are shared by onInterceptTouchEvent and onTouchEvent; the first sets them
     * only on ACTION_DOWN, and onTouchEvent also moves lastY after each scrolling move.
     */
    private float lastX;
    private float lastY;
    /**
     * Gesture start point used only by dispatchTouchEvent; both real and synthetic downs reset it.
     */
    private float downY;

    private int activePointerId;

    private boolean overScrolled;

    private boolean horizontalDrag;
    private boolean dragging;
    /**
     * Header height minus stickyHeight, recomputed on each layout; scroll positions are clamped to
     * 0..maxScrollY.
     */
    private int maxScrollY;

    /**
     * True exactly when scrollY equals maxScrollY; refreshed at the end of every scrollTo.
     */
    private boolean headerCollapsed = false;

    /**
     * Set while this layout owns the drag. It turns off the synthetic-down logic in
     * dispatchTouchEvent and is cleared on up, on cancel or when the drag is handed to a child.
     */
    private boolean intercepting = false;

    /**
     * Limits dispatchTouchEvent to one synthetic down per gesture.
     */
    private boolean downDispatched = false;

    /**
     * Limits onTouchEvent to one hand-off per interception; cleared whenever interception starts.
     */
    private boolean redirected = false;

    /**
     * Synthetic down kept for up to 200 ms after a hand-off. An ACTION_UP that reaches
     * onInterceptTouchEvent within that window is consumed and clears it.
     */
    private MotionEvent pendingDownEvent;

    private boolean dispatchEnabled = true;

    /**
     * Main-thread handler used only to drop pendingDownEvent after the delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean stickyEnabled = true;

    @SuppressLint("Recycle")
    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        scroller = new OverScroller(getContext());
        velocityTracker = VelocityTracker.obtain();

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        overflingDistance = vc.getScaledOverflingDistance();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Any child count other than two throws, so the header and content roles follow XML order.
        if (getChildCount() != 2) {
            throw new RuntimeException("StickyLayout must have 2 child view!");
        }

        headerView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures both children first. The content is then remeasured at full width
        // and at the height minus stickyHeight, so header plus content is taller than the layout
        // and the extra is what scrolling reveals. A 1000 px layout with stickyHeight 80 gives 920
        // px of content. The later super.onLayout uses this new measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int headerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        int contentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height - stickyHeight,
                MeasureSpec.EXACTLY);
        contentView.measure(headerWidthMeasureSpec, contentHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A 400 px header with stickyHeight 80 gives maxScrollY 320. The value stays 0 until the
        // first layout.
        maxScrollY = headerView.getHeight() - stickyHeight;
    }

    @Override
    public void scrollTo(int x, int y) {
        // The listener sees the unclamped request, including scrollBy targets outside the range.
        if (scrollEventListener != null) {
            scrollEventListener.onScrollTo(y);
        }
        
        // y is clamped to 0..maxScrollY. Example: maxScrollY 300 and y 150 give a fraction of
        // 0.5.
        if (y > maxScrollY) {
            y = maxScrollY;
        } else if (y < 0) {
            y = 0;
        }
        // super.scrollTo runs only on a real change, but the listeners and headerCollapsed are
        // updated either way.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        if (scrollChangeListener != null) {
            // This is float division, so when maxScrollY is 0 the result is NaN rather than an
            // exception.
            float fraction = (float) y / maxScrollY;
            scrollChangeListener.onScroll(this, fraction, y);
        }

        headerCollapsed = getScrollY() == maxScrollY;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The synthetic-down logic runs only while sticky and dispatch handling are on and the
        // layout is not already scrolling itself.
        if (stickyEnabled && dispatchEnabled && !intercepting) {
            float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    downDispatched = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float deltaY = y - downY;
                    // deltaY is measured from downY, the start of the gesture. ViewGroup resets
                    // its touch state on ACTION_DOWN, so a downward drag past the slop while
                    // collapsed and scrollable restarts the gesture at this point, both for the
                    // children and for onInterceptTouchEvent, whose lastY moves here.
                    if (Math.abs(deltaY) > touchSlop && headerCollapsed && isScrollable()) {
                        if (deltaY > 0 && !downDispatched) {
                            // 主动补发一个ACTION_DOWN
                            MotionEvent down = MotionEvent.obtain(ev);
                            down.setAction(MotionEvent.ACTION_DOWN);
                            if (Build.VERSION.SDK_INT >= 12) {
                                down.setSource(10000);
                            }

                            // This call re-enters dispatchTouchEvent, whose down branch resets
                            // downY and clears downDispatched, so downDispatched has to be set
                            // after the call returns.
                            dispatchTouchEvent(down);
                            down.recycle();
                            downDispatched = true;
                        }
                    }
                    break;

                default:
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!stickyEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean intercept = false;
        int actionMasked = ev.getActionMasked();
        float y = ev.getY();
        float x = ev.getX();
        // Every event, the down included, feeds the velocity tracker that ACTION_UP reads.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                horizontalDrag = false;
                dragging = false;
                lastY = y;
                lastX = x;
                activePointerId = ev.getPointerId(0);
                ensureVelocityTracker();
                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // This method changes lastX and lastY only on ACTION_DOWN, so these deltas are
                // totals since the gesture started.
                float deltaY = y - lastY;
                float deltaX = x - lastX;

                // A horizontal drag needs twice the slop, e.g. 16 px for a slop of 8, and counts
                // only before a vertical drag has begun. Once set, it blocks dragging until the
                // next down.
                if (Math.abs(deltaX) > (touchSlop << 1) && !dragging) {
                    // 横向拖动，避免同时误滚动
                    horizontalDrag = true;
                }

                if (Math.abs(deltaY) > touchSlop) {
                    if (!horizontalDrag) {
                        dragging = true;
                    }

                    // 满足以下条件时拦截，交由StickyLayout的onTouchEvent处理：
                    // 1. header未折叠：未在顶部，或向上拖动，或在顶部向下拖动且可滚动；
                    // 2. header已折叠：可滚动且向下拖动
                    if (((!headerCollapsed && !isAtTop()) || (!headerCollapsed && isAtTop()
                            && deltaY > 0 && isScrollable()) || (!headerCollapsed && deltaY < 0)
                            || (headerCollapsed && isScrollable() && deltaY > 0))
                            && dragging) {
                        // Setting intercepting here stops dispatchTouchEvent from synthesising
                        // downs while this layout scrolls.
                        intercept = true;
                        intercepting = true;
                        redirected = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();

                // A release within 200 ms of a hand-off is intercepted. Returning true makes
                // ViewGroup send the child that received the synthetic down an ACTION_CANCEL
                // instead of the up.
                if (pendingDownEvent != null) {
                    pendingDownEvent.recycle();
                    pendingDownEvent = null;
                    return true;
                }
                break;
        }

        if (!intercept) {
            // Otherwise the default ViewGroup decision applies.
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }
    
    private boolean isScrollable() {
        return scrollableChecker == null || scrollableChecker.canScroll();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!stickyEnabled) {
            return super.onTouchEvent(event);
        }

        // Never reassigned, so while sticky handling is on onTouchEvent returns true for every
        // event and the gesture stays with this layout.
        boolean allowDefault = true;

        ensureVelocityTracker();
        // A copy goes to the velocity tracker after the switch and is then recycled, leaving the
        // original event untouched.
        MotionEvent vtev = MotionEvent.obtain(event);
        float y = vtev.getY();

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastY = y;
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = y - lastY;

                // When onInterceptTouchEvent did not take the drag, interception starts here once
                // a move exceeds the slop from lastY.
                if (!intercepting && Math.abs(deltaY) > touchSlop) {
                    intercepting = true;
                    redirected = false;
                }

                if (intercepting) {
                    // Dragging up scrolls the content up: lastY 500 and y 480 give deltaY -20 and
                    // scrollBy(0, 20), which passes through the clamping scrollTo. lastY then
                    // moves to y, so later deltas are incremental.
                    scrollBy(0, (int) -deltaY);

                    lastY = y;

                    // When the header is collapsed and the finger still moves up, the layout stops
                    // scrolling and dispatches a synthetic ACTION_DOWN. The down case of
                    // onInterceptTouchEvent does not intercept it, so the children are offered the
                    // drag.
                    if (headerCollapsed && deltaY < 0) {
                        if (dispatchEnabled && !redirected) {
                            // 拖动经过临界点，发起一个ACTION_DOWN
                            intercepting = false;
                            MotionEvent down = MotionEvent.obtain(event);
                            down.setAction(MotionEvent.ACTION_DOWN);
                            if (Build.VERSION.SDK_INT >= 12) {
                                down.setSource(10000);
                            }

                            // Only one pending down is held; an older one is recycled before it is
                            // replaced.
                            if (pendingDownEvent != null) {
                                pendingDownEvent.recycle();
                            }
                            pendingDownEvent = down;
                            dispatchTouchEvent(down);
                            redirected = true;

                            // After 200 ms the pending down is dropped, which ends the window in
                            // which onInterceptTouchEvent swallows an ACTION_UP.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pendingDownEvent != null) {
                                        pendingDownEvent.recycle();
                                    }
                                    pendingDownEvent = null;
                                }
                            }, 200);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel drops interception and any running fling, and starts no new fling.
                intercepting = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Resetting overScrolled lets the next fling report overscroll again.
                overScrolled = false;
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Velocity is in pixels per second (units 1000) and capped at maxFlingVelocity. It
                // is negated because a finger moving down must decrease scrollY: a flick up at
                // -2500 px/s becomes fling(2500).
                int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);

                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(-initialVelocity);
                }

                activePointerId = -1;

                intercepting = false;
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();

        if (scrollEventListener != null) {
            scrollEventListener.onTouch(event);
        }

        return allowDefault;
    }

    @Override
    public void computeScroll() {
        // True while the fling runs. The scroller's y is applied through the clamping scrollTo, so
        // afterwards oldY differs from y only when the scroller is outside 0..maxScrollY.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());

            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // That difference is what reaches overScrollBy and the overscroll listener. With
            // maxScrollY 300 and a scroller y of 360, scrollY stays at 300 and deltaY is 60.
            if (oldX != x || oldY != y) {
                getOverScrollMode();

                overScrollBy(x - oldX, y - oldY, oldX, oldY, // scrollX scrollY
                        0, maxScrollY, // scrollRangeX scrollRangeY
                        0, // maxOverScrollX
                        overflingDistance, // maxOverScrollY
                        false); // isTouchEvent

                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }

            // awakenScrollBars returns false when it did not invalidate, so another frame is
            // requested here to keep computeScroll running.
            if (!awakenScrollBars()) {
                // Keep on drawing until the animation has finished.
                if (Build.VERSION.SDK_INT >= 16) {
                    postInvalidateOnAnimation();
                } else {
                    postInvalidate();
                }
            }
        }
    }

    public void fling(int velocityY) {
        // The upper y bound is twice maxScrollY so a fling can run past the collapse point.
        // computeScroll turns that excess into overscroll. The lower bound is 0, so there is no
        // overshoot at the top.
        scroller.fling(0, getScrollY(), // start
                0, velocityY, // velocities
                0, 0, // x bounds
                0, maxScrollY * 2); // y bounds

        invalidate();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {

        // Only positive overscroll, meaning further than maxScrollY, is reported, and only once
        // until the next ACTION_UP resets overScrolled. On older APIs the flag is still set but no
        // listener is called.
        if (!overScrolled && deltaY > 0) {
            if (Build.VERSION.SDK_INT >= 14) {
                float currVelocity = scroller.getCurrVelocity();

                if (overScrollListener != null) {
                    overScrollListener.onOverScroll(this, currVelocity);
                }
            }

            overScrolled = true;
        }

        // The View implementation still runs with the given ranges and overfling distance.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, 
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }
}
