/*
 * Adds a title-bar alpha effect to the inherited feed list: when enabled, it adds a scroll
 * listener for the activity's moment title bar on top of the image listener.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment2.ScrollAlphaListener;

public class FeedRecyclerView extends FlatRecyclerView {
    private View titleBar;
    private boolean titleBarEnabled = true;
    public FeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initScrollListener() {
        // The activity is dereferenced here, and the base setAdapter calls this method, so
        // setActivity must come before setAdapter. Disabling only affects calls made after
        // setTitleBarEnabled.
        super.initScrollListener();
        if (titleBarEnabled) {
            titleBar = activity.findViewById(R.id.moment_title_bar);
            if (titleBar != null) {
                addOnScrollListener(new ScrollAlphaListener(titleBar));
            }
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        titleBarEnabled = enabled;
    }
}
