package com.tencent.wegame.common.fragment;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Tells whether a fragment's page is really seen: resumed, hinted visible, not hidden, and its
 * parent page (when the parent is a VisibilityCallback too) seen as well. Changes go to the
 * callback and on to child pages.
 */
public class PageVisibilityHelper {

    /**
     * A page driven by a helper. Each pair of same-purpose methods has a default passing to the
     * other, so a page overrides whichever name it uses.
     */
    public interface VisibilityCallback {
        /** Sets the fragment's own hint without the page's extra work on a hint change. */
        void applyUserVisibleHint(boolean isVisibleToUser);

        default void onPageVisibilityChanged(boolean wasVisible, boolean isVisible) {
        }

        default void onVisibilityChanged(boolean visible, boolean fromHint) {
        }

        /** The parent page's visibility changed. */
        default void onHelperVisibilityChanged(boolean parentVisible) {
            dispatchVisibility(parentVisible);
        }

        default void dispatchVisibility(boolean parentVisible) {
        }

        default boolean isPageVisible() {
            return isHelperVisible();
        }

        default boolean isHelperVisible() {
            return false;
        }
    }

    private final Fragment fragment;
    private final VisibilityCallback callback;
    private boolean resumed;
    private boolean parentVisible = true;
    private boolean visible;

    public PageVisibilityHelper(Fragment fragment, VisibilityCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onActivityCreated() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof VisibilityCallback) {
            parentVisible = ((VisibilityCallback) parent).isPageVisible();
        }
        update(false);
    }

    public void onResume() {
        resumed = true;
        update(false);
    }

    public void onPause() {
        resumed = false;
        update(false);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        update(true);
    }

    public void onVisibilityChanged(boolean parentVisible) {
        this.parentVisible = parentVisible;
        update(false);
    }

    public void dispatch(boolean parentVisible) {
        onVisibilityChanged(parentVisible);
    }

    public boolean isVisibleToUser() {
        return visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Resumed and hinted visible, whatever the parent page. */
    public boolean isShown() {
        return resumed && fragment.getUserVisibleHint();
    }

    public boolean isShowingContentState() {
        return isShown();
    }

    private void update(boolean fromHint) {
        boolean now = isShown() && parentVisible && !fragment.isHidden();
        if (now == visible) {
            return;
        }
        boolean was = visible;
        visible = now;
        callback.onPageVisibilityChanged(was, now);
        callback.onVisibilityChanged(now, fromHint);
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof VisibilityCallback) {
                    ((VisibilityCallback) child).onHelperVisibilityChanged(now);
                }
            }
        }
    }
}
