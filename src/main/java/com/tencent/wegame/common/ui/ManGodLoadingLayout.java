/*
 * Pull-to-refresh header that uses a frame animation as its indicator. The constructor loads the
 * animation into the library's header image and keeps a reference to it. The animation runs only
 * while refreshing and is stopped when the header resets. The pull and release hooks do nothing,
 * so the image stays static during the drag.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.tencent.wegame.common.miscellaneous.NonProguard;
import com.tencent.gamehelper.R;

public class ManGodLoadingLayout extends LoadingLayout implements NonProguard {
    private AnimationDrawable animationDrawable;

    public ManGodLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mHeaderImage.setImageResource(R.drawable.pull_to_refresh_load_anim);
        // The cast requires the drawable resource to be an animation-list; any other drawable type
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Same resource the constructor sets, so the library's default drawable matches it.
        return R.drawable.pull_to_refresh_load_anim;
    }

    @Override
    protected int getLayoutResId(PullToRefreshBase.Mode mMode, TypedArray mAttrs) {
        // The same header layout is used for every mode; both arguments are ignored.
        return R.layout.wg_pull_to_refresh_header_vertical;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        animationDrawable.start();
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        // Restores visibility and drops any view animation applied to the image, then halts the
        // frame animation so the next pull starts from rest.
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderImage.clearAnimation();
        animationDrawable.stop();
    }
}
