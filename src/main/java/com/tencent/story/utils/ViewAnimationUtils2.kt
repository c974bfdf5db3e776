package com.tencent.story.utils

import android.animation.Animator
import android.app.Activity
import android.view.View
import android.view.ViewGroup

object ViewAnimationUtils2 {
    abstract class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
    }

    /**
     * With the default animate of false, show and hide switch visibility at once.
     */
    fun show(view: View?) {
        setVisibleAnimated(view)
    }

    fun hide(view: View?) {
        setGoneAnimated(view)
    }

    fun setVisibleAnimated(view: View?, animate: Boolean = false) {
        view?.apply {
            runOnUi(this, FadeInRunnable(this, animate))
        }
    }

    fun setGoneAnimated(view: View?, animate: Boolean = false, duration: Long = 500) {
        view?.apply {
            runOnUi(this, FadeOutRunnable(animate, this, duration))
        }
    }

    /**
     * With an Activity context, runOnUiThread runs at once when already on the UI thread;
     * otherwise the work is queued on the view.
     */
    private fun runOnUi(view: View?, runnable: Runnable) {
        view?.apply {
            val activity = context as? Activity
            if (activity != null) {
                activity.runOnUiThread(runnable)
            } else {
                post(MainThreadRunnable(runnable))
            }
        }
    }

    /**
     * A null group or listener does nothing, so this cannot clear listeners. Only views with an id
     * get the listener, at any depth.
     */
    fun setClickListenerRecursive(group: ViewGroup?, onClickListener: View.OnClickListener?) {
        if (group != null && onClickListener != null) {
            if (group.id != View.NO_ID) {
                group.setOnClickListener(onClickListener)
            }
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)

                if (child is ViewGroup) {
                    setClickListenerRecursive(child, onClickListener)
                } else if (child?.id != View.NO_ID) {
                    child?.setOnClickListener(onClickListener)
                }
            }
        }
    }
}
