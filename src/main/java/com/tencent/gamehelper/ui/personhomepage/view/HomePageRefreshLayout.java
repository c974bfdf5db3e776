/*
 * Extends the skinned swipe-to-refresh layout with two touch changes. First, it skips interception
 * once a gesture has travelled further sideways than vertically, so horizontal swipes reach the
 * children instead of starting a refresh. Second, when exempt views are registered through
 * setExemptViews, dispatchTouchEvent copies the gesture to them while the finger is over the first
 * row of a child ListView or over no row at all. At the end of the gesture it decides whether
 * those views get the UP, a CANCEL, or nothing. Every event, whatever path it takes, still goes
 * through the normal dispatch.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.skin.SkinSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageRefreshLayout extends SkinSwipeRefreshLayout {

    /**
     * Views that receive copies of touches landing on a child list's first row or outside its
     * rows; setExemptViews replaces the whole list.
     */
    private List<View> exemptViews = new ArrayList<>();
    /**
     * Running totals of absolute X and Y travel since ACTION_DOWN, plus the last seen point; only
     * the intercept decision uses them.
     */
    private float interceptDistanceX, interceptDistanceY, interceptLastX, interceptLastY;
    /**
     * The down point decides the outcome at ACTION_UP, and the last point measures the travel of
     * each forwarded move.
     */
    private float touchDownX, touchDownY, lastTouchX, lastTouchY, scrollDistanceX, scrollDistanceY;
    /**
     * Set when a DOWN was forwarded to the exempt views; the UP handling runs only while it is
     * set, and it clears the flag.
     */
    private boolean exemptDispatched = false;

    public HomePageRefreshLayout(Context context) {
        super(context);
    }

    public HomePageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null array leaves the list empty, which turns forwarding off; null entries are skipped.
     */
    public void setExemptViews(View... exemptView) {
        exemptViews.clear();
        if (exemptView != null) {
            for (int i = 0; i < exemptView.length; i++) {
                if (exemptView[i] != null) exemptViews.add(exemptView[i]);
            }
        }
    }

    public void clearExemptViews() {
        exemptViews.clear();
    }

    /**
     * Lets the refresh layout take over a gesture only while vertical travel is at least as large
     * as horizontal travel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptDistanceX = interceptDistanceY = 0;
                interceptLastX = ev.getX();
                interceptLastY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float newX = ev.getX();
                float newY = ev.getY();
                // Distances are summed as absolute values, so back-and-forth wiggles still count
                // toward an axis.
                interceptDistanceX += Math.abs(newX - interceptLastX);
                interceptDistanceY += Math.abs(newY - interceptLastY);
                interceptLastX = newX;
                interceptLastY = newY;
                // Example: moves of (10, 3) and then (2, 8) give X 12 and Y 11; since 12 > 11,
                // interception is refused for this move.
                if (interceptDistanceX > interceptDistanceY) {
                    return false; //横滑时不触发悬浮面板滑动事件
                }
            }
            break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * With no exempt views it behaves exactly like the parent; otherwise it forwards parts of the
     * gesture before the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (exemptViews == null || exemptViews.size() <= 0) {
                    return super.dispatchTouchEvent(ev);
                }
                scrollDistanceX = scrollDistanceY = 0;
                float downNewX = ev.getX();
                float downNewY = ev.getY();
                touchDownX = downNewX;
                touchDownY = downNewY;
                lastTouchX = downNewX;
                lastTouchY = downNewY;
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    if (childView instanceof ListView) {
                        ListView lv = (ListView)childView;
                        int pos = lv.pointToPosition((int)downNewX, (int)downNewY);
                        // Position 0 is the first adapter row and -1 is ListView.INVALID_POSITION,
                        // meaning the point is not over any row.
                        if (exemptViews != null && exemptViews.size() > 0 && (pos == 0 || pos == (-1))) {
                            exemptDispatched = true;
                            for (View exemptView : exemptViews) {
                                exemptView.dispatchTouchEvent(ev);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (exemptViews == null || exemptViews.size() <= 0) {
                    return super.dispatchTouchEvent(ev);
                }
                float afterNewX = ev.getX();
                float afterNewY = ev.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    if (childView instanceof ListView) {
                        ListView lv = (ListView)childView;
                        int pos = lv.pointToPosition((int)afterNewX, (int)afterNewY);
                        // Moves over any other row are neither forwarded nor counted, and they
                        // leave the last-touch point unchanged.
                        if (pos != 0 && pos != (-1)) {
                            continue;
                        }
                        if (exemptViews != null && exemptViews.size() > 0) {
                            for (View exemptView : exemptViews) {
                                exemptView.dispatchTouchEvent(ev);
                            }
                        }
                        scrollDistanceX += Math.abs(afterNewX - lastTouchX);
                        scrollDistanceY += Math.abs(afterNewY - lastTouchY);
                        lastTouchX = afterNewX;
                        lastTouchY = afterNewY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (exemptViews == null || exemptViews.size() <= 0) {
                    return super.dispatchTouchEvent(ev);
                }
                float finalNewX = ev.getX();
                float finalNewY = ev.getY();
                // Only a gesture whose DOWN was forwarded gets an end event here; the flag is
                // cleared first so the next gesture starts fresh.
                if (exemptViews != null && exemptViews.size() > 0 && exemptDispatched) {
                    exemptDispatched = false;
                    float offsetX = Math.abs(finalNewX - touchDownX);
                    float offsetY = Math.abs(finalNewY - touchDownY);
                    // A downward drag of more than 70 px cancels the exempt views' gesture; for
                    // example, down at y=100 and up at y=180 gives 80 > 70. The break skips UP
                    // forwarding.
                    if (finalNewY - touchDownY > 70) {
                        // The CANCEL goes out on a pooled copy, so the original event keeps
                        // ACTION_UP for super; the copy is recycled after use.
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        for (View exemptView : exemptViews) exemptView.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        break;
                    }
                    // The UP is forwarded for a tap (both offsets within 5 px) or a mostly
                    // horizontal gesture. For example, down (50,100) and up (52,160) give offsets
                    // 2 and 60, so it is not forwarded.
                    if ((offsetY <= 5 && offsetX <= 5) || ((offsetX > offsetY))) {
                        for (View exemptView : exemptViews) exemptView.dispatchTouchEvent(ev);
                    }
                }
                break;
            default:
                break;
        }

        // Every path, including the early returns above, hands the event to the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
