// Stand-in for Android-PullToRefresh's OverscrollHelper: shows a loading layout while a fling runs past the edge.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

public final class OverscrollHelper {

    private static final float OVERSCROLL_SCALE = 1f;

    /** To be called from the refreshable view's overScrollBy (the pull is vertical); touch-driven overscroll is left to the pull. */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, boolean isTouchEvent) {
        int deltaValue = deltaY;
        int scrollValue = scrollY;
        Mode mode = view.getMode();
        if (isTouchEvent || mode == Mode.DISABLED || view.isRefreshing()) {
            return;
        }
        int newScrollValue = deltaValue + scrollValue;
        if (newScrollValue < 0) {
            if (mode.showHeaderLoadingLayout()) {
                if (view.getState() == State.RESET) {
                    view.setState(State.OVERSCROLLING);
                }
                view.setHeaderScroll((int) (OVERSCROLL_SCALE * newScrollValue));
            }
        } else if (newScrollValue > scrollRange) {
            if (mode.showFooterLoadingLayout()) {
                if (view.getState() == State.RESET) {
                    view.setState(State.OVERSCROLLING);
                }
                view.setHeaderScroll((int) (OVERSCROLL_SCALE * (newScrollValue - scrollRange)));
            }
        } else if (view.getState() == State.OVERSCROLLING) {
            view.setState(State.RESET);
        }
    }
}
