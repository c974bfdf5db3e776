/*
 * Animates a tip view in and out by chaining two loaded animations. The drop-in's end listener
 * starts the drop-out, whose start offset holds the tip on screen, and the drop-out's end hides
 * the view again.
 */
package com.tencent.gamehelper.ui.information;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * Shows a refresh tip: it drops in from the top in 500 ms, stays 1.5 s, drops out and is hidden.
 */
public class TipsHelper {

    public void showTips(Activity activity, final TextView tipsView, String tips) {
        if (activity == null || tipsView == null) {
            return;
        }
        // Made visible before animating so the drop-in is drawn; the text is replaced on every
        // call.
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tips);
        Animation dropIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_drop_in_from_top);
        // These durations override whatever the resources define: 500 ms in, then a 1500 ms wait
        // and 500 ms out, about 2.5 s in all.
        dropIn.setDuration(500);
        final Animation dropOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_drop_out_over_top);
        dropOut.setDuration(500);
        dropOut.setStartOffset(1500);
        dropOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE also frees the space the tip took in the layout.
                tipsView.setVisibility(View.GONE);
            }
        });
        dropIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipsView.startAnimation(dropOut);
            }
        });
        tipsView.startAnimation(dropIn);
    }
}
