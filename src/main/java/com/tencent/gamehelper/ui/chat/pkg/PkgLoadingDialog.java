/*
 * Shows a transparent dialog with a flying package animation. The body and both wings move down by
 * 7 dp and back, while the wings rotate 40 degrees outward about pivots near their inner edges.
 * All five animators share one AnimatorSet, which repeats forever in reverse mode and is cancelled
 * when the dialog is dismissed. The animation is built in onCreate, so it only exists once the
 * dialog has been shown.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;

public class PkgLoadingDialog extends Dialog {

    /**
     * movePosition is in dp and is converted to pixels in onCreate; rotateAngle is in degrees.
     */
    private final int movePosition = 7;
    private final int rotateAngle = 40;
    private final int duration = 100;
    private AnimatorSet mAnimatorSet;

    public PkgLoadingDialog(Context context) {
        super(context, R.style.transprarent_dialog);
        setContentView(R.layout.dialog_flying_pkg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView body = (ImageView) findViewById(R.id.pkg_loading_body);
        ImageView leftWing = (ImageView) findViewById(R.id.pkg_loading_left_wing);
        ImageView rightWing = (ImageView) findViewById(R.id.pkg_loading_right_wing);

        // The left wing's intrinsic size sets both wings' pivots, so the height read here also
        // sets the right wing's pivot Y.
        int width = leftWing.getDrawable().getIntrinsicWidth();
        int height = leftWing.getDrawable().getIntrinsicHeight();
        // At a density of 2.0, for example, 7 dp becomes 14 px of vertical travel.
        int position = DensityUtil.dpToPx(getContext(), movePosition);
        // The body gets bottom padding equal to the travel distance.
        body.setPadding(0, 0, 0, position);

        mAnimatorSet = new AnimatorSet();
        // With INFINITE repeats in REVERSE mode the body goes 0 → position → 0 forever, in step
        // with both wings.
        ObjectAnimator bodyAnimator = ObjectAnimator.ofFloat(body, "translationY", 0f, position);
        bodyAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bodyAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator leftWingTranslationY = ObjectAnimator.ofFloat(leftWing, "translationY", 0f, position);
        leftWingTranslationY.setRepeatCount(ObjectAnimator.INFINITE);
        leftWingTranslationY.setRepeatMode(ObjectAnimator.REVERSE);
        // The left wing pivots at its right edge, 80% of the way down, and rotates from 0 to -40
        // degrees, the mirror of the right wing.
        ViewHelper.setPivotX(leftWing, width);
        ViewHelper.setPivotY(leftWing, height * 0.8f);
        ObjectAnimator leftWingAnimator = ObjectAnimator.ofFloat(leftWing, "rotation", 0, -rotateAngle);
        leftWingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftWingAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator rightWingTranslationY = ObjectAnimator.ofFloat(rightWing, "translationY", 0f, position);
        rightWingTranslationY.setRepeatCount(ObjectAnimator.INFINITE);
        rightWingTranslationY.setRepeatMode(ObjectAnimator.REVERSE);
        // The right wing pivots about its left edge and rotates from 0 to +40 degrees.
        ViewHelper.setPivotX(rightWing, 0);
        ViewHelper.setPivotY(rightWing, height * 0.8f);
        ObjectAnimator rightWingAnimator = ObjectAnimator.ofFloat(rightWing, "rotation", 0, rotateAngle);
        rightWingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rightWingAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        mAnimatorSet.playTogether(
                bodyAnimator,
                leftWingTranslationY,
                rightWingTranslationY,
                leftWingAnimator,
                rightWingAnimator
        );
        // The set's duration overrides each child's duration, so each pass takes 100 ms and a full
        // down-and-back cycle takes 200 ms.
        mAnimatorSet.setDuration(100).start();
    }

    @Override
    public void dismiss() {
        // mAnimatorSet is still null if the dialog is dismissed without onCreate having run, hence
        // the null check before cancelling.
        super.dismiss();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }
}
