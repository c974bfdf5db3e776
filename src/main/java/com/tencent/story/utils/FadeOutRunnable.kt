/*
 * Hides a view, either at once or by fading its alpha from the current value to 0 over the given
 * duration and then setting it GONE.
 */
package com.tencent.story.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.tencent.story.utils.ViewAnimationUtils.SimpleAnimatorListener

internal class FadeOutRunnable(private val animate: Boolean,
                               private val view: View,
                               private val duration: Long
) : Runnable {

    override fun run() {
        if (animate) {
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f).apply {
                addListener(object : SimpleAnimatorListener() {
                    @Override
                    override fun onAnimationEnd(animation: Animator?) {
                        // Skips the visibility change if the view already became GONE during the
                        // fade.
                        if (view.visibility != View.GONE) {
                            view.visibility = View.GONE
                        }
                    }
                })
                // The alpha stays at 0 after the fade, so showing the view again needs its alpha
                // restored, as FadeInRunnable does.
                this.setDuration(duration)
                start()
            }
        } else {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }
    }
}
