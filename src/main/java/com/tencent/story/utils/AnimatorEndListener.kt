package com.tencent.story.utils

import android.animation.Animator

/**
 * An Animator listener that only has to handle the end.
 */
abstract class AnimatorEndListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {}
    override fun onAnimationCancel(animator: Animator?) {}
    override fun onAnimationRepeat(animator: Animator?) {}
}
