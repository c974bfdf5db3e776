/*
 * Shows and hides a popup that lists every radar axis with its name, one-decimal score and
 * description, and hides a header card while the popup is up. All timing goes through one
 * main-thread Handler. showTipPopup displays the popup, marks it shown and schedules a dismiss
 * after three seconds. hideAll and scheduleDismiss post the hide and dismiss runnables to run on a
 * later pass. The popup is a view added into a parent ViewGroup, placed vertically by walking the
 * view tree, and faded with one shared alpha animator.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制显隐的逻辑。
 * 管理雷达图各项统计值提示弹窗的显示和隐藏。
 */
class RadarTipController {
    private TipPopup tipPopup;
    private FadeHelper headerHelper;
    /**
     * True from showTipPopup until dismissTipPopup; while set, further showTipPopup calls are
     * ignored, so a visible popup is neither refilled nor moved.
     */
    private boolean shown;

    /**
     * Bound to the main looper, so the runnables run on the UI thread whatever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable hideCardRunnable = new Runnable() {
        @Override
        public void run() {
            hideCard(true);
        }
    };

    private Runnable dismissTipRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTipPopup(true);
        }
    };

    private void hideCard(boolean animate) {
        if (headerHelper != null) {
            headerHelper.fadeOut(animate);
        }
    }

    /**
     * Posts rather than runs, so the hide and dismiss happen after the current main-thread work
     * finishes.
     */
    void hideAll() {
        scheduleHide();
        scheduleDismiss();
    }

    private void scheduleHide() {
        // Removing first keeps at most one hide pending, however often this is called.
        handler.removeCallbacks(hideCardRunnable);
        handler.post(hideCardRunnable);
    }

    void showTipPopup(
            String[] labels, float[] values, String[] descs,
            ViewGroup parent, View anchor) {

        // Does nothing unless all three arrays exist and have equal length, since fillRows pairs
        // them by index.
        if (labels == null || values == null || descs == null) {
            return;
        }
        if (labels.length != values.length || labels.length != descs.length) {
            return;
        }

        if (shown) {
            return;
        }
        // The header card goes away at once without animation, and any pending posted hide is
        // cancelled.
        hideCard(false);
        handler.removeCallbacks(hideCardRunnable);
        // Created once and attached to the first call's parent; later calls reuse it, so a
        // different parent argument has no effect.
        if (tipPopup == null) {
            tipPopup = new TipPopup(parent.getContext(), parent);
            tipPopup.popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipPopup(true);
                }
            });
        }
        tipPopup.showAt(labels, values, descs, anchor, true);
        shown = true;
        // Restarting the timer gives each display a full 3000 ms before the animated automatic
        // dismiss.
        handler.removeCallbacks(dismissTipRunnable);
        handler.postDelayed(dismissTipRunnable, 3000);
    }


    private void dismissTipPopup(boolean animate) {
        if (tipPopup != null) {
            tipPopup.hidePopup(animate);
        }
        // Cleared even when no popup exists, so a later showTipPopup is not blocked.
        shown = false;
    }

    void scheduleDismiss() {
        handler.removeCallbacks(dismissTipRunnable);
        handler.post(dismissTipRunnable);
    }

    /**
     * Pattern 0.0 gives exactly one decimal, so 3 becomes 3.0 and 7.46 becomes 7.5; the separator
     * follows the default locale.
     */
    private static String formatValue(float value) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(value);
    }


    /**
     * 计算child在rootView中的坐标，写回points，返回累计的缩放比
     */
    private static float computeRelativePosition(View rootView, View child, int points[]) {
        float[] pointsF = {points[0], points[1]};
        Matrix matrix = child.getMatrix();
        //把模型矩阵作用于点模型
        matrix.mapPoints(pointsF);
        //缩放比例
        float scale = 1 * child.getScaleX();
        //加上原控件的Left和Top
        pointsF[0] += child.getLeft();
        pointsF[1] += child.getTop();
        //循环用该控件的父控件的模型矩阵作用于该控件的现有坐标
        ViewParent parent = child.getParent();
        while (parent instanceof View && parent != rootView) {
            View p = (View) parent;
            matrix = p.getMatrix();

            matrix.mapPoints(pointsF);
            scale *= p.getScaleX();

            pointsF[0] += p.getLeft() - p.getScrollX();
            pointsF[1] += p.getTop() - p.getScrollY();
            parent = parent.getParent();
        }
        //写回points
        points[0] = Math.round(pointsF[0]);
        points[1] = Math.round(pointsF[1]);
        return scale;
    }

    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    /**
     * 控制透明度的隐藏控件类
     */
    static class FadeHelper {
        private View view;
        private ObjectAnimator animator;

        private void fadeOut(boolean animate) {
            if (view != null && view.getVisibility() != View.GONE) {
                if (animate) {
                    animator.setFloatValues(1, 0);
                    animator.addListener(new VisibilityAnimatorListener(false, view, animator));
                    animator.start();
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The popup is an ordinary child of parent rather than a window. It starts GONE and is faded
     * by one 300 ms alpha animator used for both directions.
     */
    static class TipPopup {
        private ViewGroup parent;
        private ViewGroup popupView;
        private ObjectAnimator alphaAnimator;

        TipPopup(Context context, ViewGroup parent) {
            this.parent = parent;
            popupView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_window_radar_tip_all, parent, false);
            popupView.setVisibility(View.GONE);
            alphaAnimator = new ObjectAnimator();
            alphaAnimator.setTarget(popupView);
            alphaAnimator.setProperty(View.ALPHA);
            alphaAnimator.setDuration(300);
            parent.addView(popupView);
        }

        /**
         * Row views are reused across calls: a cell row is inflated only when there are more
         * values than children, and leftover rows are hidden rather than removed. Showing four
         * values after six leaves rows 4 and 5 GONE for later reuse.
         */
        private void fillRows(String[] labels, float[] values, String[] descs) {
            if (labels == null || values == null || descs == null) {
                return;
            }
            if (labels.length != values.length || labels.length != descs.length) {
                return;
            }
            //填充内容
            for (int i = 0; i < values.length; i++) {
                if (i >= popupView.getChildCount()) {
                    // With popupView as the root, the new cell is attached as the last child, at
                    // index i, which getChildAt(i) then returns.
                    View.inflate(popupView.getContext(), R.layout.pop_window_radar_tip_all_cell, popupView);
                }
                View childAt = popupView.getChildAt(i);
                if (childAt.getVisibility() != View.VISIBLE) {
                    childAt.setVisibility(View.VISIBLE);
                }
                TextView tvName = childAt.findViewById(R.id.tv_name);
                TextView tvValues = childAt.findViewById(R.id.tv_values);
                TextView tvText = childAt.findViewById(R.id.tv_text);
                tvName.setText(labels[i]);
                tvValues.setText(String.format("%s分", formatValue(values[i])));
                tvText.setText(descs[i]);
            }
            //把多余的等项目设置成不见
            if (popupView.getChildCount() > values.length) {
                List<View> childUnused = new ArrayList<>();
                for (int i = values.length; i < popupView.getChildCount(); i++) {
                    childUnused.add(popupView.getChildAt(i));
                }
                for (int i = 0; i < childUnused.size(); i++) {
                    childUnused.get(i).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Only the vertical position follows the anchor: translationY is the anchor's y within
         * parent plus 12 dp, and translationX is left unchanged.
         */
        private void showAt(String[] labels, float[] values, String[] descs, View anchor, boolean animate) {
            fillRows(labels, values, descs);
            int points[] = new int[2];
            computeRelativePosition(parent, anchor, points);
            if (popupView != null) {
                popupView.setTranslationY(points[1] + dpToPx(anchor.getContext(), 12));
                // A popup that is already visible and not fading out only gets new rows and a new
                // position; it does not fade in again.
                if (alphaAnimator.isRunning() || popupView.getVisibility() != View.VISIBLE) {
                    // Cancelling first stops a running fade-out, and the visibility set right
                    // after overrides anything that fade's listener changed.
                    alphaAnimator.cancel();
                    popupView.setVisibility(View.VISIBLE);
                    if (animate) {
                        alphaAnimator.setFloatValues(0, 1);
                        alphaAnimator.addListener(new VisibilityAnimatorListener(true, popupView, alphaAnimator));
                        alphaAnimator.start();
                    }
                }
            }
        }

        /**
         * Nothing to do when already GONE; an animated hide keeps the popup VISIBLE until the fade
         * ends.
         */
        private void hidePopup(boolean animate) {
            if (popupView != null && popupView.getVisibility() != View.GONE) {
                if (animate) {
                    alphaAnimator.setFloatValues(1, 0);
                    alphaAnimator.addListener(new VisibilityAnimatorListener(false, popupView, alphaAnimator));
                    alphaAnimator.start();
                } else {
                    popupView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the final visibility when a fade ends, then detaches. On cancel it only detaches, so
     * each fade's listener is removed however it stops and none pile up on the shared animator.
     */
    private static class VisibilityAnimatorListener extends AnimatorListenerAdapter {

        private boolean show;
        private View target;
        private ObjectAnimator animator;

        public VisibilityAnimatorListener(boolean show, View target, ObjectAnimator animator) {
            this.show = show;
            this.target = target;
            this.animator = animator;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (show) {
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
            animator.removeListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            animator.removeListener(this);
        }
    }
}
