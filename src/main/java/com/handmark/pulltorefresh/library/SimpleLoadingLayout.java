/*
 * A loading layout without a pull animation. Its default image is the transparent colour, it
 * inflates the vertical footer layout, and it ignores pull progress and the pull-to-refresh and
 * release stages. Only refreshing and reset change the view. Refreshing starts the image if it is
 * an AnimationDrawable, hides it and shows the progress view. Reset stops and rewinds that
 * animation, hides the progress view and shows the image again.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.tencent.qt.sns.R;

/**
 * 不带 Header 下拉动画的 Header/Footer View
 */

@SuppressLint("ViewConstructor")
public class SimpleLoadingLayout extends CFLoadingLayout {

    public SimpleLoadingLayout(Context context, Mode mode,
            Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected int getDefaultDrawableResId() {
    	return R.color.transparent;
    }

	@Override
	protected int getLayoutResId(Mode mode, TypedArray attrs) {
		// Mode and attrs are ignored, so this layout uses the footer layout whether it serves as
		// header or footer.
		return R.layout.cf_pull_to_refresh_footer_vertical;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		// 不设置去动画
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
	}

	@Override
	protected void pullToRefreshImpl() {
		// 开始下拉的时候不做任何操作
	}

	@Override
	protected void refreshingImpl() {
        Drawable drawable = mHeaderImage.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // INVISIBLE rather than GONE keeps the image's space, so the row does not shift when the
        // progress view appears.
        mHeaderImage.setVisibility(INVISIBLE);
        mHeaderProgress.setVisibility(VISIBLE);
	}

	@Override
	protected void releaseToRefreshImpl() {
		// 不做任何操作
	}

	@Override
	protected void resetImpl() {
        Drawable drawable = mHeaderImage.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            // Rewinding to frame 0 makes the next refresh start the animation from its beginning.
            animationDrawable.selectDrawable(0);
        }
        // This reverses refreshingImpl. GONE removes the progress view's space, while the image
        // becomes visible again.
        mHeaderProgress.setVisibility(GONE);
        mHeaderImage.setVisibility(VISIBLE);
	}
    
}
