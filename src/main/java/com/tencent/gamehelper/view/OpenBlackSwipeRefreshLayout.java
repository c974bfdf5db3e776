/*
 * Decides when a pull gesture may start a refresh. canChildScrollUp asks the registered list, or
 * the default target when none is set, whether it can still scroll up. onInterceptTouchEvent
 * declines a gesture whose down event lands inside any of the four registered views, judged in
 * screen coordinates. The setters may be called in any order, and a view left unset never counts
 * as hit.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * The pull-to-load-older layout of a team-up chat: a pull refreshes only when the message list is
 * at its top and the touch did not start on the input bar, emoji panel, recent pictures or cover.
 */
public class OpenBlackSwipeRefreshLayout extends SwipeRefreshLayout {

    private AbsListView listView;
    private View chatLayoutView;
    private View emojiView;
    private View recentImgView;
    private View coverView;
    /**
     * Reused by every hits call rather than allocated per touch.
     */
    private final Rect hitRect = new Rect();

    public OpenBlackSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setChatLayoutView(View view) {
        chatLayoutView = view;
    }

    public void setEmojiView(View view) {
        emojiView = view;
    }

    public void setRecentImgView(View view) {
        recentImgView = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // -1 asks about scrolling toward the top; true means the list moves instead of the refresh
        // pull starting.
        return listView != null ? listView.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen-based, matching getLocationOnScreen in hits.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (hits(chatLayoutView, x, y) || hits(emojiView, x, y) || hits(recentImgView, x, y) || hits(coverView, x, y)) {
                // Declining the down event leaves this touch to the children.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean hits(View view, int rawX, int rawY) {
        // A view that is not visible, or sits in a hidden parent (isShown), never blocks a pull.
        if (view == null || view.getVisibility() != VISIBLE || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The rectangle runs from the view's screen origin over its width and height.
        hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return hitRect.contains(rawX, rawY);
    }
}
