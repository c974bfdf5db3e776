/*
 * ViewDragHelper moves the panel between two tops worked out during measuring: collapsedTop, where
 * only panelHeight pixels show, and expandedTop, which is collapsedTop minus slideRange and so
 * equals the top padding. Each change in position becomes slideOffset and goes to the listeners,
 * and each change in drag state becomes a PanelState change. Touches reach the drag helper only
 * after onMeasure has picked child 1 as the panel. computeScroll drives the settle animation that
 * begins when the panel is released.
 */
package com.tencent.gamehelper.view.slidinguppanel;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout of two children: the main content (child 0) and a panel (child 1) that shows its top
 * panelHeight pixels at the bottom when collapsed and can be dragged up to cover the content.
 * While expanded, a drag down goes to the scrollable view until it is scrolled to its top.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset runs from 0 (collapsed) to 1 (expanded). */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * CopyOnWriteArrayList lets a listener add listeners while a callback loop is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private int panelHeight;
    private View slideableView;
    private View scrollableView;
    private PanelState slideState = PanelState.COLLAPSED;
    /**
     * Kept between drags so onLayout can put the panel back where the drag left it; 0 is collapsed
     * and 1 is expanded.
     */
    private float slideOffset;
    private int slideRange;
    private float initialMotionY;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 0.5 doubles the touch slop the helper waits for before it starts a
        // drag.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    /** Height in pixels of the part of the panel shown while collapsed. */
    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    /** The view in the panel that scrolls; it keeps drags while it isn't scrolled to its top. */
    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * Listeners are called only on a real change, and they get both the old state and the new one.
     */
    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState previous = slideState;
        slideState = state;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(slideableView, previous, state);
        }
    }

    private int collapsedTop() {
        // Example: a layout 1000 px tall with no padding and panelHeight 100 gives 900, so the
        // panel's top 100 px show at the bottom.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight;
    }

    private int expandedTop() {
        // Because slideRange is innerHeight minus panelHeight, this is the top padding; in the
        // example it is 900 - 900 = 0.
        return collapsedTop() - slideRange;
    }

    private int topForOffset(float offset) {
        // Inverse of onPanelDragged: offset 0.5 in the example gives 900 - 450 = 450.
        return (int) (collapsedTop() - offset * slideRange);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // The panel is chosen here, so until the first measure the touch methods see no panel and
        // pass events on.
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is shorter by panelHeight so the collapsed panel never covers it. The
            // panel gets the full inner height so it fills the layout when expanded.
            int childHeight = child == slideableView ? innerHeight : innerHeight - panelHeight;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
        // Clamped to 0 when panelHeight exceeds the space; onPanelDragged then reports offset 0.
        slideRange = Math.max(innerHeight - panelHeight, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The panel's top comes from slideOffset, not from its current position, so a relayout
            // keeps it where the drag put it.
            int top = child == slideableView ? topForOffset(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean scrollableViewAtTop() {
        // With no scrollable view, the panel counts as being at its top, so an expanded panel can
        // always be dragged down.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideableView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialMotionY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && slideState == PanelState.EXPANDED) {
            // While expanded, upward moves go to the child, and so do downward moves while the
            // list can still scroll up. For example, a down at y 300 followed by a move to 280
            // stays with the child.
            if (ev.getY() <= initialMotionY || !scrollableViewAtTop()) {
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideableView == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here once the drag helper has it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle by one step; reposting until this returns false runs the
        // animation to its end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void onPanelDragged(int newTop) {
        // Example: with slideRange 900 and collapsedTop 900, newTop 300 gives (900 - 300) / 900 ≈
        // 0.67.
        slideOffset = slideRange == 0 ? 0 : (collapsedTop() - newTop) / (float) slideRange;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(slideableView, slideOffset);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Once motion stops, an offset of 1 or more gives EXPANDED, 0 or less gives
                // COLLAPSED, and anything between gives ANCHORED. Settling changes no state, so
                // DRAGGING lasts until the panel is at rest.
                setPanelStateInternal(slideOffset >= 1 ? PanelState.EXPANDED : slideOffset <= 0 ? PanelState.COLLAPSED : PanelState.ANCHORED);
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                setPanelStateInternal(PanelState.DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling (negative yvel) expands and a downward one collapses. With no
            // velocity the nearer end wins: offset 0.6 expands and 0.4 collapses.
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset >= 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? expandedTop() : collapsedTop());
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range of 0 means the helper never captures the panel on a vertical move past the
            // slop.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Holds the panel between the two ends; a drag to 950 with collapsedTop 900 stays at
            // 900.
            return Math.min(Math.max(top, expandedTop()), collapsedTop());
        }
    }
}
