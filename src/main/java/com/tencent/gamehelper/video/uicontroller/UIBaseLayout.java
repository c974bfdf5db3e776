/*
 * Base for player control layers that hide themselves when left alone. A single hide runnable is
 * posted on the shared GameConfig handler, 4 seconds after construction and 8 seconds after each
 * finished animation while shown. isShown changes only when an animation that uses
 * animatorListener ends, so subclasses must attach it to their show and hide animations for the
 * state to track.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.PlayerLifecycleListener;

public abstract class UIBaseLayout extends RelativeLayout {

    protected final int hideDelay = 150;
    protected boolean isShown = true;
    protected boolean animating = false;
    protected Handler handler;
    protected PlayerLifecycleListener listener;

    public UIBaseLayout(Context context) {
        super(context);
        handler = GameConfig.getInstance().getHandler();

        scheduleHide(4 * 1000);
    }

    protected void scheduleHide(int delay) {
        // Removing first keeps at most one hide pending; while hidden, this call only cancels any
        // pending one.
        handler.removeCallbacks(hideRunnable);
        if (isShown) {
            handler.postDelayed(hideRunnable, delay);
        }
    }

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            // Checked again at run time because the layer may have been hidden since the runnable
            // was posted.
            if (isShown) {
                onAutoHide();
            }
        }
    };

    protected void onAutoHide() {
        toggle();
    }

    /**
     * Switches between shown and hidden unless an animation is running.
     */
    public void toggle() {
        // Calls made during an animation are dropped, so rapid taps cannot start overlapping show
        // and hide animations.
        if (!animating) {
            if (isShown) {
                hide();
            } else {
                show();
            }
        }
    }

    protected abstract void show();

    protected abstract void hide();

    protected Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            isShown = !isShown;
            animating = false;
            scheduleHide(8 * 1000);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // A cancel clears animating but leaves isShown as it was.
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public abstract void bindConfig(ConfigVideo config);

    public abstract void onEnter();

    public abstract void onExit();

    public void setListener(PlayerLifecycleListener listener) {
        this.listener = listener;
    }
}
