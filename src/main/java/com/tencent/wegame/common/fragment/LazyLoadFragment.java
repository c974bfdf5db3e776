/*
 * Delays a subclass's loadContent until the fragment has a view and a true user-visible hint, and
 * runs it once per created view. tryLoadContent is called from both onCreateView and
 * setUserVisibleHint, so loading happens on whichever of the two comes last. onDestroyView clears
 * the state so the next view loads again. Visibility changes after loading switch the parent's
 * statistics reporting on or off.
 */
package com.tencent.wegame.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;

public abstract class LazyLoadFragment extends FragmentEx {

    public final String logTag = "lazy_" + getClass().getSimpleName();
    private boolean contentLoaded;
    private View contentView;

    private boolean hasBeenVisible;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasBeenVisible = true;
        }
        // Captured before tryLoadContent, because a first load already reports the change to
        // visible, and reporting again here would be redundant.
        boolean loadedBefore = contentLoaded;
        tryLoadContent();
        if (loadedBefore) {
            // Tracking is switched only after the parent has handled the page begin or end for
            // this hint.
            onVisibleHintChanged(wasVisible, isVisibleToUser);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView(inflater, container, savedInstanceState);
        tryLoadContent();
        TLog.i(logTag, "onCreateView is called");
        return contentView;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_stub, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Resetting the flag makes the next created view run loadContent again.
        contentLoaded = false;
    }

    // Loads the content once, when the view exists and the page is visible
    private void tryLoadContent() {
        // The flag is set only after loadContent returns, so if it throws, the next call tries
        // again.
        if (!contentLoaded && contentView != null && getUserVisibleHint() && !isActivityGone()) {
            TLog.i(logTag, "onLoadContent");
            loadContent(contentView);
            onVisibleHintChanged(false, true);
            contentLoaded = true;
        }
    }

    private void onVisibleHintChanged(boolean oldVisible, boolean newVisible) {
        // Acts only on a real change: a hint that stays false or stays true leaves tracking as it
        // is.
        if (oldVisible != newVisible) {
            if (newVisible) {
                enableMtaTracking();
            } else {
                disableMtaTracking();
            }
        }
    }

    protected abstract void loadContent(View contentView);
}
