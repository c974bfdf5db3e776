/*
 * Makes a view visible and, if animate is set, animates its alpha from its current value up to 1.
 */
package com.tencent.story.utils

import android.animation.ObjectAnimator
import android.view.View

internal class FadeInRunnable(private val view: View, private val animate: Boolean) : Runnable {

    override fun run() {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
        if (animate) {
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f).start()
        }
    }

}
