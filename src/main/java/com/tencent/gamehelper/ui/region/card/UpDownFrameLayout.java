/*
 * Lets the user drag a child card vertically between a raised position (translationY 0) and a
 * lowered one that leaves collapsedHeight pixels showing at the bottom. The region listener
 * supplies that height through REGION_CARD_HEIGHT and receives REGION_CARD_STATUS after each
 * settle, true meaning lowered. onInterceptTouchEvent decides when a drag belongs to the card
 * rather than its children. onTouchEvent then makes the card follow the finger within the allowed
 * range, and on release snaps it to the nearer end. Until setCardView is called, touches pass
 * through untouched.
 */
package com.tencent.gamehelper.ui.region.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.CardHeightListener;

/**
 * Holds the player card over the map. Dragging moves the card up (expanded, its list scrolls)
 * or down to the height the card reports (REGION_CARD_HEIGHT); the list is blocked while the
 * card is down (REGION_CARD_STATUS).
 */
public class UpDownFrameLayout extends FrameLayout implements MsgListener {

    /**
     * The card content; it tells whether its list is at the top, so a downward drag may move
     * the card instead of scrolling.
     */
    public interface ScrollChecker {
        /**
         * True when the card's list cannot scroll further up; cardAtTop treats a card without this
         * interface as always at the top.
         */
        boolean isScrolledToTop();
    }

    private View cardView;
    private CardHeightListener region;
    /**
     * Visible height in pixels of the lowered card; stays 0 until a height message arrives, in
     * which case lowering moves the card down by the layout's full height.
     */
    private int collapsedHeight;
    /**
     * Starts false, so a height message that arrives before any drag lowers the card.
     */
    private boolean expanded;
    /**
     * Finger y and card translation at ACTION_DOWN; each move is measured from these so the card
     * keeps its offset under the finger.
     */
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public UpDownFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in pixels a finger must travel before a move counts as a drag rather than a
        // tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardView(View cardView) {
        this.cardView = cardView;
    }

    public void setRegionListener(CardHeightListener region) {
        this.region = region;
        // Heights reach this view only after this registration; the same listener later receives
        // the status messages sent by moveTo.
        region.register(MsgId.REGION_CARD_HEIGHT, this);
    }

    @Override
    public void onMessage(MsgId id, Object data) {
        if (id == MsgId.REGION_CARD_HEIGHT && data instanceof Float) {
            // Fractional pixels are truncated, e.g. 180.7 becomes 180.
            collapsedHeight = ((Float) data).intValue();
            if (!expanded) {
                // Run later through the view's message queue rather than inside the callback; an
                // expanded card stays where it is and uses the new height the next time it is
                // lowered.
                post(new Runnable() {
                    @Override
                    public void run() {
                        moveTo(false);
                    }
                });
            }
        }
    }

    private float collapsedTranslation() {
        // Offset that leaves collapsedHeight pixels showing, e.g. height 1000 and collapsedHeight
        // 300 give 700; clamped to 0 when the reported height exceeds the layout.
        return Math.max(0, getHeight() - collapsedHeight);
    }

    private void moveTo(boolean expand) {
        if (cardView == null) {
            return;
        }
        // The flag changes at the start of the 200 ms animation, so touch decisions already use
        // the target state.
        expanded = expand;
        cardView.animate().translationY(expand ? 0 : collapsedTranslation()).setDuration(200).start();
        if (region != null) {
            // Sends true when the card is lowered and false when it is raised.
            region.sendMsg(MsgId.REGION_CARD_STATUS, !expand);
        }
    }

    private boolean cardAtTop() {
        return !(cardView instanceof ScrollChecker) || ((ScrollChecker) cardView).isScrolledToTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (cardView == null) {
            return false;
        }
        // Actions of secondary pointers are not matched here and fall to default, so they are
        // never intercepted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Also recorded here because once a move is intercepted, onTouchEvent receives
                // only the later events, never this DOWN.
                downY = ev.getY();
                startTranslation = cardView.getTranslationY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Below the slop, e.g. 5 px against a slop of 8, the children keep the gesture, so
                // taps still reach them.
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                // collapsed: any vertical drag moves the card; expanded: only a pull down at the top
                return !expanded || (dy > 0 && cardAtTop());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (cardView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                startTranslation = cardView.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The card follows the finger from where it started, clamped to
                // 0..collapsedTranslation; dragging 150 px down from 0 with a limit of 700 gives
                // 150.
                float target = startTranslation + ev.getY() - downY;
                cardView.setTranslationY(Math.max(0, Math.min(collapsedTranslation(), target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Raises the card when it is less than halfway down: with a limit of 700, 349
                // raises it and 350 lowers it.
                moveTo(cardView.getTranslationY() < collapsedTranslation() / 2);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
