/*
 * Runs a callback from a listener's onAnimationEnd, and makes an ObjectAnimator repeat without
 * end, reversing each pass, returning it for chaining.
 */
package com.tencent.story.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

fun Animator.doOnEnd(onEnd: () -> Unit) {
  addListener(object : AnimatorEndListener() {
    override fun onAnimationEnd(animator: Animator?) { onEnd() }
  })
}

fun ObjectAnimator.repeatReverse(): ObjectAnimator {
  repeatMode = ValueAnimator.REVERSE
  repeatCount = ValueAnimator.INFINITE
  return this
}
