/*
 * Card view that can be dragged left and dismissed. Its touch listener hands each event to a
 * GestureDetector, whose callbacks go to an optional CardGestureListener and store the fling
 * velocity. On release, computeDirection uses drag distance and that velocity to either animate
 * the card off to the left or snap it back to where the touch began. When an animation started
 * with notification ends, the SlideAwayListener receives the card and the trigger that caused it.
 */
package com.tencent.gamehelper.view.slideablecomponent;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.ui.skin.Direction;

/**
 * 可滑动View的基类
 *
 */
public abstract class SlideableCardView extends RelativeLayout implements GestureDetector.OnGestureListener {

    /**
     * The trigger travels through animateTranslation into onSlideAway, so the container can pick a
     * different remove animation for each cause.
     */
    public enum SlideTrigger {
        AUTO,   // 调用dismissAllCards时触发
        FORCE,  // 调用dismissOverflowCards时触发
        USER,   // 用户滑动时触发
    }
    public interface SlideAwayListener {
        void onSlideAway(SlideableCardView view, SlideTrigger trigger);
    }
    public interface CardGestureListener {
        void onCardDown(MotionEvent e);
        void onCardShowPress(MotionEvent e);
        void onCardSingleTapUp(MotionEvent e);
        void onCardScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY);
        void onCardLongPress(MotionEvent e);
        boolean onCardFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
        void onCardRelease(Direction direction, float xOffset, float yOffset, float velocityX, float velocityY);
    }

    private int index;
    /**
     * Set by the container for the last card in its list, and only that card forwards single taps.
     */
    private boolean isTop;
    /**
     * Holds getX() captured at ACTION_DOWN, used as the snap-back target after a short drag or a
     * cancel.
     */
    private float startTranslationX;
    private float touchStartX, touchStartY;
    /**
     * Reset to 0 on each down and written only by onFling, so a release without a fling is judged
     * by distance alone.
     */
    private float velocityX, velocityY;
    private boolean hasMoved;

    protected Context context;
    private GestureDetector gestureDetector;
    private SlideAwayListener slideAwayListener;
    private CardGestureListener gestureListener;

    /**
     * 监听用户滑动滑动事件
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs before the switch, so on ACTION_UP the detector has already called onFling and
            // stored the velocities that computeDirection reads. The detector's return value is
            // ignored, as are the booleans returned by the gesture callbacks below.
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityX = 0;
                    velocityY = 0;
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    startTranslationX = getX();
                    hasMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - touchStartX;
                    float dy = event.getRawY() - touchStartY;
                    // Only leftward drags move the card, and translation tracks the raw finger
                    // offset: a finger 80 px left of its down point gives translationX -80. A
                    // rightward drag leaves the card where it is.
                    if (dx < 0) {
                        ViewHelper.setTranslationX(SlideableCardView.this, event.getRawX() - touchStartX);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // computeDirection also starts the dismiss or snap-back animation. The
                    // listener then receives the direction, the raw x/y offsets and the last fling
                    // velocities.
                    Direction direction = computeDirection(event, velocityX, touchStartX, startTranslationX);
                    if(gestureListener != null) {
                        gestureListener.onCardRelease(direction, event.getRawX() - touchStartX, event.getRawY() - touchStartY, velocityX, velocityY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Animates back to the down position with notification off, so the card stays
                    // in the container.
                    animateTranslation(getX(), startTranslationX, "x", false, SlideTrigger.USER);
                    break;
            }
            // Consuming every event keeps the move and up events of the gesture coming to this
            // view.
            return true;
        }
    };

    public SlideableCardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlideableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The detector reports to this view's own OnGestureListener methods.
        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(touchListener);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if(gestureListener != null) {
            gestureListener.onCardDown(e);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if(gestureListener != null) {
            gestureListener.onCardShowPress(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps on cards below the top are dropped, so only the top card can toggle the container.
        if(isTop && gestureListener != null) {
            gestureListener.onCardSingleTapUp(e);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(gestureListener != null) {
            gestureListener.onCardScroll(e1, e2, distanceX, distanceY);
        }
        TLog.i("SlideableCardView", "onScroll " + e1.getX() + " " + e2.getX() + " distanceX " + distanceX + " action " + e2.getAction());
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if(gestureListener != null) {
            gestureListener.onCardLongPress(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Stored for the ACTION_UP branch of the touch listener, which runs right after the
        // detector delivers this fling.
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        if(gestureListener != null) {
            gestureListener.onCardFling(e1, e2, velocityX, velocityY);
        }
        TLog.i("SlideableCardView", "onFling  velocity " + velocityX);
        return false;
    }

    /**
     * 确定用户滑动方向以及滑动结束后图片最终位置（移除/复位）
     */
    private Direction computeDirection(MotionEvent e, float velocityX, float touchStartX, float startTranslationX) {
        // Worked cases: a release 200 px left of the down point gives 200 > 150, target
        // -getWidth() and LEFT. A release 100 px left with |velocityX| 1200 also dismisses. A
        // release 100 px left and slow snaps back to startTranslationX and returns NONE. Releasing
        // at or right of the start point returns NONE and starts no animation.
        Direction direction = Direction.NONE;
        float endX = e.getRawX();

        if (endX < touchStartX) {
            float distanceX = Math.abs(endX - touchStartX);
            float flingGap = Math.abs(velocityX);
            boolean isLeft = false;
            float translationX = startTranslationX;
            // view向左滑动移除
            if (distanceX > 150 || flingGap > 1000) {
                isLeft = true;
                translationX = -getWidth();
            }
            // Only the dismiss case asks for notification, so the container removes the card after
            // the 150 ms slide, not at release.
            animateTranslation(getX(), translationX, "x", isLeft, SlideTrigger.USER);
            TLog.i("SlideableCardView", "slideAway  " + e.getX() + " velocity " + velocityX + "  distanceX " + distanceX + " translationX " + translationX);
            direction = isLeft ? Direction.LEFT : Direction.NONE;
        }
        return direction;
    }

    private void animateTranslation(float fromValue, final float toValue, final String propertyName, final boolean notifyOnEnd, final SlideTrigger trigger) {
        // When the endpoints are equal no animator starts and onAnimationEnd never fires. A card
        // already at -getWidth() therefore sends no slide-away notification.
        if (TextUtils.isEmpty(propertyName) || fromValue == toValue) return;
        // Drives the named property by reflection. Here that is "x", which is the view's left plus
        // its translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, propertyName, fromValue, toValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Notifies only when the caller asked, passing the caller's trigger through
                // unchanged.
                if(notifyOnEnd) {
                    if(slideAwayListener != null) {
                        slideAwayListener.onSlideAway(SlideableCardView.this, trigger);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void slideAway(SlideTrigger trigger) {
        // Used by the container for AUTO and FORCE dismissals. It notifies when the slide ends,
        // unless the card already sits at -getWidth().
        animateTranslation(getX(), -getWidth(), "x", true, trigger);
    }

    /**
     * Hook the container calls after the card has left its list and view tree. Empty here.
     */
    public void onRemoved() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setSlideAwayListener(SlideAwayListener slideAwayListener) {
        this.slideAwayListener = slideAwayListener;
    }

    public void setGestureListener(CardGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
