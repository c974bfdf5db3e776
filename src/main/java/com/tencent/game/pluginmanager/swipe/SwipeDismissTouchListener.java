/*
 * Tracks one touch gesture at a time. ACTION_DOWN picks the row under the finger and starts a
 * VelocityTracker, ACTION_MOVE decides whether the gesture is a sideways swipe and drags the row,
 * and ACTION_UP or ACTION_CANCEL slides the row out or snaps it back, then clears the gesture
 * state. A row that slides out goes to performDismiss, which shrinks its height. pendingDismisses,
 * pendingViews and dismissAnimationRefCount are shared by overlapping dismissals, so the callback
 * fires once, after the last collapse ends. Touches are consumed only while a row is being
 * dragged, so the list keeps its own clicks and scrolling.
 */
package com.tencent.game.pluginmanager.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user swipe a ListView row sideways to dismiss it: the row slides out, its height
 * collapses, and the callback gets the dismissed positions, highest first. Set it as the list's
 * touch listener and makeScrollListener() as its scroll listener, which pauses swiping while the
 * list scrolls.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Positions arrive highest first, so removing them from the data in array order never shifts a
     * position still waiting in the array.
     */
    public interface DismissCallback {
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final DismissCallback callback;
    /**
     * Distance in pixels the finger must travel sideways before the gesture counts as a swipe.
     */
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    /**
     * Values below 2 mean the list width isn't known yet; onTouch keeps rereading the list width
     * until it gets 2 or more.
     */
    private int viewWidth = 1;
    /**
     * One single-element array per row whose slide-out has ended, holding its position until every
     * running collapse finishes.
     */
    private final List<int[]> pendingDismisses = new ArrayList<>();
    private final List<View> pendingViews = new ArrayList<>();
    /**
     * Dismissals started but not yet collapsed: raised when a row starts sliding out, lowered when
     * its height animation ends.
     */
    private int dismissAnimationRefCount = 0;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    /**
     * True while the user drags the list itself, so no new row is tracked or dragged.
     */
    private boolean paused;

    public SwipeDismissTouchListener(ListView listView, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        this.slop = vc.getScaledTouchSlop();
        // The system minimum fling speed is raised sixteenfold, so a row dragged less than half
        // its width is dismissed only by a fast flick.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callback = callback;
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only finger-driven scrolling pauses swiping; a fling or the idle state clears
                // the flag.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    return false;
                }
                // Raw screen coordinates let findChildAt compare against the list's on-screen
                // position, whichever view received the event.
                downView = findChildAt((int) event.getRawX(), (int) event.getRawY());
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returns false even after a hit, so the list still gets the down event and can
                // handle taps and scrolls.
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                // A swipe cut off by the system slides the row back instead of dismissing it.
                if (downView != null && swiping) {
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTracking();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // The row was dragged past half its width: on a 1080 px list, a release at deltaX
                // = -600 dismisses to the left at any speed.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling dismisses only when it runs the same way as the drag, so flicking
                    // back toward the start keeps the row.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // Copies are needed because resetTracking below clears downView and
                    // downPosition before the animation ends.
                    final View dismissView = downView;
                    final int dismissPosition = downPosition;
                    // Counted when the slide-out starts, so a row dismissed meanwhile can't let an
                    // earlier collapse fire the callback alone.
                    ++dismissAnimationRefCount;
                    downView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss(dismissView, dismissPosition);
                                }
                            });
                } else if (downView != null) {
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTracking();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe starts once sideways travel passes slop while vertical travel stays
                // under half of it; with slop 16, a move of (30, 10) qualifies and (30, 20)
                // doesn't.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Stops the list's parents from taking the gesture, and the synthetic cancel
                    // ends the list's own press or scroll handling for this gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // The row is fully transparent at half the width: at 1080 px, deltaX 270 gives
                    // alpha 0.5, and 540 or more gives 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the list from scrolling while the row follows the
                    // finger.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Converts raw coordinates into list coordinates and returns the visible child whose hit rect
     * contains them, or null when none does.
     */
    private View findChildAt(int rawX, int rawY) {
        Rect rect = new Rect();
        int[] listViewCoords = new int[2];
        listView.getLocationOnScreen(listViewCoords);
        int x = rawX - listViewCoords[0];
        int y = rawY - listViewCoords[1];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Runs after every up or cancel that had a tracker, so the next gesture starts clean and the
     * tracker goes back to its pool.
     */
    private void resetTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    /** Collapses the row, then reports every row dismissed meanwhile in one callback. */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        // Shrinks the row's layout height from its current height to 1 px over animationTime.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                // Only the last collapse to finish reports; rows whose collapse ended earlier wait
                // in pendingDismisses.
                if (dismissAnimationRefCount == 0) {
                    int[] positions = new int[pendingDismisses.size()];
                    List<Integer> sorted = new ArrayList<>();
                    for (int[] pending : pendingDismisses) {
                        sorted.add(pending[0]);
                    }
                    // Rows 2, 7 and 4 dismissed together are reported as [7, 4, 2].
                    Collections.sort(sorted, Collections.<Integer>reverseOrder());
                    for (int i = 0; i < positions.length; i++) {
                        positions[i] = sorted.get(i);
                    }
                    callback.onDismiss(listView, positions);
                    downPosition = ListView.INVALID_POSITION;
                    // The list reuses row views, so after the callback each collapsed view gets
                    // full alpha, no offset and this call's originalHeight back.
                    for (View view : pendingViews) {
                        view.setAlpha(1f);
                        view.setTranslationX(0);
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = originalHeight;
                        view.setLayoutParams(params);
                    }
                    pendingDismisses.clear();
                    pendingViews.clear();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
        // Added before start(), so the entry exists when this collapse's end listener runs.
        pendingDismisses.add(new int[]{dismissPosition});
        pendingViews.add(dismissView);
        animator.start();
    }
}
