package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh layout around a contact screen with two lists side by side: it refreshes
 * only while both lists are scrolled to their top, and can be turned off.
 */
public class ContactSwipeRefreshLayout extends SwipeRefreshLayout {

    private View firstTarget;
    private View secondTarget;

    public ContactSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollTargets(View first, View second) {
        firstTarget = first;
        secondTarget = second;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean canChildScrollUp() {
        if (firstTarget == null && secondTarget == null) {
            return super.canChildScrollUp();
        }
        return (firstTarget != null && firstTarget.canScrollVertically(-1))
                || (secondTarget != null && secondTarget.canScrollVertically(-1));
    }
}
