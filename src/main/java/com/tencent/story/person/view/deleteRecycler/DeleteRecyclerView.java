/*
 * A RecyclerView that keeps a constant-speed Scroller, a VelocityTracker tied to window
 * attachment, and an integer scrollState that moves on when a fling ends. Touch events go straight
 * to RecyclerView. computeScroll keeps redrawing while the scroller runs. Once the scroller stops
 * with isFlinging set, computeScroll maps pending state 1 to 0 and 2 to 3. onScrollStateChanged
 * mirrors RecyclerView's dragging state into isDragging.
 */
package com.tencent.story.person.view.deleteRecycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class DeleteRecyclerView extends RecyclerView {
    private Context context;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    private boolean isFlinging;
    private int scrollState = 0;

    public DeleteRecyclerView(Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The LinearInterpolator keeps the scroller's speed constant from start to end.
        scroller = new Scroller(this.context, new LinearInterpolator());
        // A tracker is obtained here and again on re-attach. It is recycled on detach.
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the animation finishes. invalidate schedules
        // another draw and so another computeScroll call.
        if (scroller.computeScrollOffset()) {
            invalidate();
        } else if (isFlinging) {
            // the scroller has stopped: move the pending state to its final one
            isFlinging = false;
            // Only states 1 and 2 change here. State 1 becomes 0 and state 2 becomes 3, and any
            // other value is kept.
            if(scrollState == 1) {
                scrollState = 0;
            }
            if(scrollState == 2) {
                scrollState = 3;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the tracker after recycling lets onAttachedToWindow obtain a fresh one, so a
        // recycled tracker is not reused.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // isDragging is true only in SCROLL_STATE_DRAGGING. Both idle and settling clear it.
        isDragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
    }
}
