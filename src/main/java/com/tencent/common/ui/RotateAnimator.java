package com.tencent.common.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Flips a pair of views like the two faces of a card: the front face shows while the turn angle
 * is within 90 degrees of 0, the back face otherwise. Made through {@link Builder}.
 */
public class RotateAnimator {

    public static final int MODE_X = 1;
    public static final int MODE_Y = 2;

    public static class Builder {
        private final View host;
        private View front;
        private View back;
        private int mode = MODE_Y;
        private float ratio = 1f;

        public Builder(View host) {
            this.host = host;
        }

        public Builder setViews(View front, View back) {
            this.front = front;
            this.back = back;
            return this;
        }

        /**
         * @param mode {@link #MODE_X} or {@link #MODE_Y}, the axis of the turn
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * @param ratio scales the camera distance; larger values flatten the perspective
         */
        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public RotateAnimator build() {
            return new RotateAnimator(this);
        }
    }

    private final View front;
    private final View back;
    private final int mode;
    private boolean repeat;

    private RotateAnimator(Builder builder) {
        this.front = builder.front;
        this.back = builder.back;
        this.mode = builder.mode;
        float distance = 8000 * builder.host.getResources().getDisplayMetrics().density * builder.ratio;
        front.setCameraDistance(distance);
        back.setCameraDistance(distance);
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * @param quarterTurns how far to turn, in quarter turns (2 = half a turn, one face change)
     * @param startAngle   angle to start from; 0 shows the front, -180 or 180 the back
     */
    public void start(int quarterTurns, float startAngle, int duration, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, startAngle + 90f * quarterTurns);
        animator.setDuration(duration);
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        apply(startAngle);
        animator.start();
    }

    private void apply(float angle) {
        float a = ((angle % 360f) + 540f) % 360f - 180f;
        boolean frontFacing = Math.abs(a) < 90f;
        front.setVisibility(frontFacing ? View.VISIBLE : View.INVISIBLE);
        back.setVisibility(frontFacing ? View.INVISIBLE : View.VISIBLE);
        setRotation(front, a);
        setRotation(back, a > 0 ? a - 180f : a + 180f);
    }

    private void setRotation(View view, float angle) {
        if (mode == MODE_X) {
            view.setRotationX(angle);
        } else {
            view.setRotationY(angle);
        }
    }
}
