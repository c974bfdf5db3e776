/*
 * Watches every scroll change of a ScrollView and reports through a listener when its content goes
 * from not reaching the bottom to reaching it, or back. Only changes are reported, after a first
 * report that gives the starting state.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells whether its content is scrolled to the bottom whenever that changes.
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface BottomStateListener {
        void onBottomStateChanged(boolean isBottom);
    }

    private BottomStateListener bottomStateListener;
    /**
     * Null means nothing has been reported yet, so the first scroll with a listener always
     * reports.
     */
    private Boolean atBottom;

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomStateListener(BottomStateListener listener) {
        bottomStateListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // With no child it counts as bottom; for example height 800, child 2000 and t 1200 give
        // 2000, which is the bottom.
        boolean bottom = child == null || t + getHeight() >= child.getHeight();
        // The state is recorded only while a listener is set, so the first change seen after
        // setting one is always reported.
        if (bottomStateListener != null && (atBottom == null || atBottom != bottom)) {
            atBottom = bottom;
            bottomStateListener.onBottomStateChanged(bottom);
        }
    }
}
