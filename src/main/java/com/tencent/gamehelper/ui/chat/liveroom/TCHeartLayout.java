/*
 * Each addHeart call adds a new heart centred at the bottom and animates it upward by the layout's
 * full height over DURATION ms, fading to transparent while it drifts sideways; the heart removes
 * itself when its animation ends. clearAnimation cancels every running heart and empties the
 * layout.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.gamehelper.R;

import java.util.Random;

/**
 * Hearts that float up from the bottom of the layout, drift sideways and fade out.
 */
public class TCHeartLayout extends FrameLayout {
    private static final long DURATION = 2500;
    private final Random random = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.recharge_icon_love);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Drift is uniform within half the width either way; for example, width 400 and nextFloat
        // 0.8 give (0.8 - 0.5) * 400 = 120 px to the right. Before the first layout, width and
        // height are 0, so a heart only fades where it appears.
        float drift = (random.nextFloat() - 0.5f) * getWidth();
        heart.animate().translationY(-getHeight()).translationX(drift).alpha(0f)
                .setDuration(DURATION).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                }).start();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
        }
        removeAllViews();
    }
}
