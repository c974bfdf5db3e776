/*
 * Drops coin images across a RelativeLayout. playAnimation takes one MoneyFlyParams per coin, adds
 * an ImageView sized and placed by it, and animates its translation from zero to the given deltas
 * over the given duration. All coins of one call run together in one AnimatorSet with a linear
 * interpolator. The shared listener removes that call's coins when its set ends or is cancelled,
 * so coins from separate calls are cleared independently.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PkgMoneyFlyAnimator {

    private Context context;
    private RelativeLayout container;
    private LinearInterpolator interpolator;
    /**
     * Coins now on screen. Entries are added in playAnimation and dropped in removeViewsOf.
     */
    private List<View> animatedViews = new ArrayList<>();

    /**
     * One listener is shared by every set this instance starts. On end or cancel it removes the
     * views animated by that set from the container and from animatedViews.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            removeViewsOf(animation);
            LogUtil2.log("ababab", "" + container.getChildCount());
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            removeViewsOf(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // do nothing
        }
    };

    /**
     * Only targets of the set's direct ObjectAnimator children are removed. Each coin is the
     * target of two animators, so the second pass finds it already gone from animatedViews.
     */
    private void removeViewsOf(Animator animation) {
        if (!(animation instanceof AnimatorSet)) {
            return;
        }
        for (Animator child : ((AnimatorSet) animation).getChildAnimations()) {
            if (child instanceof ObjectAnimator) {
                Object target = ((ObjectAnimator) child).getTarget();
                if (target instanceof View) {
                    container.removeView((View) target);
                    animatedViews.remove(target);
                }
            }
        }
    }

    public PkgMoneyFlyAnimator(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
        interpolator = new LinearInterpolator();
    }

    /**
     * 设置动画
     */
    public void playAnimation(List<MoneyFlyParams> allParams) {
        List<Animator> animators = new ArrayList<>();

        for (MoneyFlyParams params : allParams) {
            ImageView moneyView = new ImageView(context);
            moneyView.setImageResource(R.drawable.pkg_money);
            // Width and height are in pixels. The left margin places the coin at startX, and the
            // coin starts at the container's top because no top margin is set.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(params.width, params.height);
            lp.leftMargin = params.startX;
            container.addView(moneyView, lp);
            animatedViews.add(moneyView);

            // Translation is relative to the laid-out position, so the coin ends at startX +
            // deltaX horizontally and deltaY below where it started.
            ObjectAnimator oaX = ObjectAnimator.ofFloat(moneyView, "translationX", 0, params.deltaX);
            ObjectAnimator oaY = ObjectAnimator.ofFloat(moneyView, "translationY", 0, params.deltaY);
            oaX.setDuration(params.duration);
            oaY.setDuration(params.duration);
            animators.addAll(Arrays.asList(oaX, oaY));
        }
        // The set ends only when its longest child ends. Coins with shorter durations therefore
        // wait at their end position until then, and all of them are removed together.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(animatorListener);
        set.setInterpolator(interpolator);
        set.start();
    }
}
