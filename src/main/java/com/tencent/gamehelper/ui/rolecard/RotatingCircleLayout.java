/*
 * Shows icon buttons on a rotatable circle inside a container view. ImageButtonBuilder makes the
 * views and CircleViewArranger positions them. Each rotation request is posted to a Handler as a
 * RotateTask, which updates the arranger's angle and re-adds its relaid layout to the container.
 * animateRotation drives absolute rotations frame by frame, and snapToNearest uses it to settle on
 * an icon slot.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RotatingCircleLayout {
    List<View> itemViews = new ArrayList<>();
    CircleViewArranger circleLayout;
    View currentView;
    Handler handler;
    private LinearLayout container;
    static int visibleCount = 1;

    public RotatingCircleLayout(LinearLayout container, Context context, String[] imageUrls, int count) {

        ImageButtonBuilder builder = new ImageButtonBuilder(imageUrls);
        itemViews = builder.createIconViews(context);

        circleLayout = new CircleViewArranger(context, container, itemViews);
        currentView = circleLayout.getLayout();
        container.addView(currentView);
        visibleCount = count;
        // The Handler is bound to the looper of the constructing thread, so rotation tasks run
        // there in posting order.
        handler = new Handler();
        this.container = container;
        // Posts an initial layout pass that runs after the constructor returns, when the container
        // may already be measured.
        scrollBy(0f);
    }

    private class RotateTask implements Runnable {
        private boolean absolute = false;
        private float value;

        public RotateTask(float value, boolean absolute) {
            this.value = value;
            this.absolute = absolute;
        }

        @Override
        public void run() {
            if (absolute) {
                circleLayout.setAngle(value);
            } else {
                circleLayout.rotateBy(value);
            }
            // getLayout returns the same layout object each time, so it is removed before being
            // added back.
            container.removeView(currentView);
            currentView = circleLayout.getLayout();
            container.addView(currentView);
        }
    }

    public void scrollBy(float distance) {
        // Rotation per call is distance / 5 degrees, capped at 3 from above only: 10 gives 2, 40
        // gives 3, and −40 gives −8.
        float target = Math.min(3, distance / 5f);
        handler.post(new RotateTask(target, false));
    }

    public void rotateTo(float angle) {
        handler.post(new RotateTask(angle, true));
    }

    public void snapToNearest() {
        // 每个图标间隔 360/14 度
        float modDeg = (float) circleLayout.getAngle() % 25.714285F;
        float gap = 25.714285F - modDeg;

        if (modDeg > gap) {
            animateRotation(gap, null);
        } else {
            animateRotation(-modDeg, null);
        }
    }

    public void animateRotation(float angle, final Runnable onFinish) {
        float startAngle = (float) circleLayout.getAngle();
        // Each animated value is applied through rotateTo, and onFinish, if given, runs when the
        // animation ends or is cancelled.
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, startAngle + angle);
        animator.setDuration(500).start();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float theta = (Float) valueAnimator.getAnimatedValue();
                rotateTo(theta);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (onFinish != null) {
                    onFinish.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (onFinish != null) {
                    onFinish.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
