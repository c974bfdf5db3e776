/*
 * Drags are reported directly from ACTION_MOVE, while flings and programmatic scrolls run a
 * Scroller that a main-looper Handler steps one message at a time. Each gesture passes through
 * phases in order: a scroll phase, then onJustify, where the wheel can start a settling scroll
 * that is stepped as the justify phase, then onScrollFinished. lastScrollY and the single pending
 * message are the state that the touch code, scroll and the handler share.
 */
package com.tencent.gamehelper.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns drags and flings on a WheelView into scroll distances, then asks the wheel to settle on a
 * row (onJustify) and reports the end.
 */
public class WheelScroller {

    public interface ScrollerListener {
        void onScrollStarted();

        void onScroll(int distance);

        void onScrollFinished();

        void onJustify();
    }

    private static final int SCROLLING_DURATION = 400;
    /**
     * Once the current Y is within this many pixels of the final Y, the animation is forced to
     * finish instead of taking more frames.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    private final ScrollerListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    private float lastTouchedY;
    private boolean isScrollingPerformed;

    /**
     * Each step reports delta = lastScrollY - currY, so the sign is the reverse of the Scroller's
     * travel. For example, scroll(50) moves currY from 0 to 50 and reports deltas that sum to -50.
     * The same message repeats until the Scroller finishes; an ended scroll phase moves on to
     * justify, and an ended justify phase finishes.
     */
    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelScroller(Context context, ScrollerListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Velocity is negated so that, combined with the handler's reversed delta, a
                // downward fling reports positive distances just as a downward drag does.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /** Scrolls by distance pixels over time ms (the default duration when time is 0). */
    public void scroll(int distance, int time) {
        // Any running animation is cut off and lastScrollY is reset, because deltas are measured
        // from 0 at the start of each Scroller run.
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    listener.onScroll(distanceY);
                    // Updated only when a whole pixel was reported, so sub-pixel moves add up: two
                    // moves of 0.6 px report 1 on the second.
                    lastTouchedY = event.getY();
                }
                break;
            default:
                break;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Clearing first keeps at most one step message pending.
     */
    private void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * If onJustify starts a scroll, that call queues MESSAGE_SCROLL, which the next line replaces.
     * The settling animation is then stepped as a justify phase and ends in finishScrolling rather
     * than in another justify.
     */
    private void justify() {
        listener.onJustify();
        setNextMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onScrollStarted();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onScrollFinished();
            isScrollingPerformed = false;
        }
    }
}
