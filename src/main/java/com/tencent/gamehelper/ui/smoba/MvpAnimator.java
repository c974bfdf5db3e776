/*
 * Copies the target's drawable into a new ImageView in container, starting centred at three times
 * its size. After a 300 ms delay it flies over 600 ms to the target's position and size. When the
 * animation ends, the copy is removed and the listener notified. start notifies at once, without
 * animating, when the activity is finishing, the target is not laid out, or the target is not an
 * ImageView. The copy gets FrameLayout parameters and is moved by translation from the container's
 * top-left corner.
 */
package com.tencent.gamehelper.ui.smoba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Plays the MVP badge of a battle row: a large copy of the badge appears in the middle of the
 * container and flies down onto the badge itself.
 */
public class MvpAnimator {

    public interface MvpAnimatorListener {
        void onFinish();
    }

    private final Activity activity;
    private final ViewGroup container;
    private final View target;
    private final MvpAnimatorListener listener;

    public MvpAnimator(Activity activity, ViewGroup container, View target, MvpAnimatorListener listener) {
        this.activity = activity;
        this.container = container;
        this.target = target;
        this.listener = listener;
    }

    public void start() {
        // A width of 0 means the target has not been laid out, so there is no size or position to
        // fly to.
        if (activity.isFinishing() || target.getWidth() == 0 || !(target instanceof ImageView)) {
            finish(null);
            return;
        }
        final ImageView badge = new ImageView(activity);
        badge.setImageDrawable(((ImageView) target).getDrawable());
        // The copy has the target's size, so ending at scale 1 matches the target exactly.
        container.addView(badge, new FrameLayout.LayoutParams(target.getWidth(), target.getHeight()));

        int[] targetPos = new int[2];
        int[] containerPos = new int[2];
        target.getLocationInWindow(targetPos);
        container.getLocationInWindow(containerPos);
        // Centres the unscaled copy; scaling pivots on the view's centre, so the 3x copy stays
        // centred. With a container 1080 wide and a badge 100 wide, x is 490.
        badge.setTranslationX((container.getWidth() - target.getWidth()) / 2f);
        badge.setTranslationY((container.getHeight() - target.getHeight()) / 2f);
        badge.setScaleX(3f);
        badge.setScaleY(3f);
        // Ends at the target's window position minus the container's, which is the target's offset
        // inside the container.
        badge.animate()
                .translationX(targetPos[0] - containerPos[0])
                .translationY(targetPos[1] - containerPos[1])
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(300)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onAnimationEnd also follows a cancel, so the copy is removed and the
                        // listener notified either way.
                        finish(badge);
                    }
                })
                .start();
    }

    private void finish(View badge) {
        if (badge != null) {
            container.removeView(badge);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
