package com.tencent.qt.sns.ui.common.viewpager.headerscroll.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.BaseFragment;

/**
 * Page shown under a scrolling header. The layout is inflated from getLayoutId, bindViews runs on
 * it, and onViewReady runs once the view is created.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    protected void onViewReady() {
    }

    /**
     * Whether the page's content takes this touch, so the header must not scroll with it.
     */
    public boolean onInterceptTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Runs on the UI thread while the page is attached; dropped once it is detached.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
