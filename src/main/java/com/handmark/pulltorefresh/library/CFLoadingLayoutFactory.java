package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * The app's header and footer loading layouts and scroll duration, shared by the CF pull-to-refresh views.
 */
public class CFLoadingLayoutFactory {
    private static final int SMOOTH_SCROLL_DURATION_MS = 300;

    /**
     * The footer (PULL_FROM_END) gets the simple loading layout, the header the animated refreshing one.
     */
    public static LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (mode == Mode.PULL_FROM_END) {
            return new SimpleLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
        }
        return new SimpleRefreshingLayout(context, mode, Orientation.VERTICAL, attrs);
    }

    public static int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }
}
