/*
 * A plain view whose layout width can be driven by an ObjectAnimator, through a wrapper that
 * exposes the layout-params width as an int property. The animator is built once and then reused.
 * Each animateWidth call first ends any running animation, then either animates toward the
 * precomputed target width or collapses the width to 0 at once.
 */
package com.tencent.qt.sns.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DisplayUtils;

public class CfGuideGameBgView extends View {

    /**
     * The 200 default is always replaced in the constructors by 150dp converted to pixels, so the
     * target width follows screen density.
     */
    private int width = 200;
    private ObjectAnimator animator;

    public CfGuideGameBgView(Context context) {
        super(context);
        initDimensions(context);
    }

    public CfGuideGameBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }

    public CfGuideGameBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
    }

    private void initDimensions(Context context) {
        width = DisplayUtils.dpToPx(context, 150.0F);
    }

    public void animateWidth(boolean animate) {
        // Ending the running animation jumps it to its final value, so the new call starts from a
        // settled width.
        if(animator != null && animator.isRunning()) {
            animator.end();     //结束动画
        }

        if(animator == null) {
            // With only one value given, the animator reads the start from ViewWrapper.getWidth
            // when it starts, so each run goes from the current layout width to the target. The
            // target is fixed when the animator is created.
            animator = ObjectAnimator.ofInt(new ViewWrapper(this), "width",  width);
            animator.setDuration(500);      //动画持续时间500ms
        }

        if(animate) {
            animator.start();
        } else {
            // Needs the view to already have layout params, which means it must sit inside a
            // parent layout. Otherwise lp is null here.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = 0;
            requestLayout();
        }
    }

    /**
     * View's own getWidth returns the measured width and has no matching setter, so this wrapper
     * maps the "width" property onto layoutParams.width.
     */
    private static class ViewWrapper {
        private View view;

        public ViewWrapper(View view) {
            this.view = view;
        }

        public int getWidth() {
            return view.getLayoutParams().width;
        }

        public void setWidth(int width) {
            // Changing the params field alone does not relayout the view; requestLayout makes each
            // animated step visible.
            view.getLayoutParams().width = width;
            view.requestLayout();
        }

    }
}
