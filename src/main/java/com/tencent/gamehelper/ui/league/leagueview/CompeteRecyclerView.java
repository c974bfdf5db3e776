/*
 * Holds the enclosing ParentViewPagers given by the caller and switches their intercept flag in
 * dispatchTouchEvent at the start and end of each gesture.
 */
package com.tencent.gamehelper.ui.league.leagueview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.gamehelper.view.ParentViewPager;

import java.util.List;

/**
 * Horizontal list of a match's videos: while a finger is on it, the enclosing pagers don't take
 * the drag.
 */
public class CompeteRecyclerView extends RecyclerView {
    private List<ParentViewPager> parentViewPagers;

    public CompeteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentViewPagers(List<ParentViewPager> pagers) {
        parentViewPagers = pagers;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // DOWN sets the flag and UP or CANCEL clears it. Moves are left alone because the flag
        // holds until cleared. With no pagers set, touches pass through unchanged.
        if (parentViewPagers != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            for (ParentViewPager pager : parentViewPagers) {
                pager.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
