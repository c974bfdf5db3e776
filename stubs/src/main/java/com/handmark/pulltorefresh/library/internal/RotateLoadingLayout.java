// Stand-in for Android-PullToRefresh's RotateLoadingLayout: the default loading layout, built in code with a spinner.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class RotateLoadingLayout extends LoadingLayout {

    public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Returns 0, naming no drawable; the library returns its rotate drawable.
        return 0;
    }

    @Override
    protected int getLayoutResId(Mode mode, TypedArray attrs) {
        return 0;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    /** The image turns with the pull. */
    @Override
    protected void onPullImpl(float scaleOfLayout) {
        mHeaderImage.setRotation(scaleOfLayout * 90f);
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        // The library spins the image rather than hiding it.
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        mHeaderImage.setRotation(0);
        mHeaderProgress.setVisibility(View.GONE);
    }
}
