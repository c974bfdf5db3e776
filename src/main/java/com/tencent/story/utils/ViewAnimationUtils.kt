/*
 * Builds view animations and applies visibility and click-listener changes. Two Property objects
 * expose a view's centre, so animators can move a view by its midpoint. The scale, translation and
 * pulse helpers return unstarted animators for the caller to combine and start, while fadeAlpha
 * and animateScale start their own. show, hide and the visibility setters reach the UI thread
 * through runOnUi.
 */
package com.tencent.story.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.PointF
import android.util.Property
import android.view.View
import android.view.ViewGroup

object ViewAnimationUtils {
  /**
   * Centre x is the left position plus half the width, and width / 2 is integer division: for
   * width 101 at x 0, get returns 50, and set(50f) puts x back at 0.
   */
  private val centerXProperty: Property<View, Float> =
    object : Property<View, Float>(Float::class.java, "centerX") {
      override fun get(view: View): Float {
        return view.x + view.width / 2
      }

      override fun set(view: View, value: Float) {
        view.x = value - view.width / 2
      }
    }

  /**
   * Same as centerXProperty on the vertical axis, using y and height.
   */
  private val centerYProperty: Property<View, Float> =
    object : Property<View, Float>(Float::class.java, "centerY") {
      override fun get(view: View): Float {
        return view.y + view.height / 2
      }

      override fun set(view: View, value: Float) {
        view.y = value - view.height / 2
      }
    }

  val centerX: Property<View, Float>
    get() {
      return centerXProperty
    }

  val centerY: Property<View, Float>
    get() {
      return centerYProperty
    }

    /**
     * Returns two unstarted animators, SCALE_X then SCALE_Y, which follow the same keyframe
     * values.
     */
    fun scaleAnimators(
            v: View,
      vararg values: Float
    ): List<ObjectAnimator> {
        val `list` = java.util.ArrayList<ObjectAnimator>()
        val animatorX = ObjectAnimator.ofFloat(v, View.SCALE_X, *values)
        `list`.add(animatorX)
        val animatorY = ObjectAnimator.ofFloat(v, View.SCALE_Y, *values)
        `list`.add(animatorY)
        return `list`
    }


    fun translate(
            v: View,
            vararg values: Pair<Float?, Float?>
    ): List<ObjectAnimator> {
        return `animateTranslation`(v, false, *values)
  }

    fun translateAbsolute(
            v: View,
            vararg values: Pair<Float?, Float?>
    ): List<ObjectAnimator> {
        return `animateTranslation`(v, true, *values)
  }

    /**
     * Splits each (x, y) pair into separate keyframe arrays, where a null coordinate becomes 0f at
     * that step. An axis gets an animator only if at least one of its values is non-null. absolute
     * selects View.X/Y, the position in the parent, over TRANSLATION_X/Y, the offset from the
     * layout position. Example: (null, 10f), (5f, null) gives x keyframes 0, 5 and y keyframes 10,
     * 0, and input that is all null returns an empty list.
     */
    fun animateTranslation(
            v: View,
      absolute: Boolean,
            vararg values: Pair<Float?, Float?>
    ): List<ObjectAnimator> {

        val xVals = FloatArray(values.size) { 0f }
        val yVals = FloatArray(values.size) { 0f }

        var xAllNulls = true
        var yAllNulls = true
        // The list that mapIndexed builds is discarded; only the array writes and the two flags
        // are used.
        values.mapIndexed { i, (x, y) ->
                if (x != null) {
                    xVals[i] = x
                    xAllNulls = false
        }
                if (y != null) {
                    yVals[i] = y
                    yAllNulls = false
        }
    }

        val `list` = java.util.ArrayList<ObjectAnimator>()
        if (!xAllNulls)
            `list`.add(ObjectAnimator.ofFloat(v, if (absolute) View.X else View.TRANSLATION_X, *xVals))
        if (!yAllNulls)
            `list`.add(ObjectAnimator.ofFloat(v, if (absolute) View.Y else View.TRANSLATION_Y, *yVals))
        return `list`
  }

/**
 * Returns an unstarted alpha animator that runs through the values, 0 to 1 by default, and back
 * again without end through repeatReverse; duration covers one pass.
 */
fun pulseAlpha(
  v: View,
  duration: Long = 2000L,
  delay: Long = 0L,
  vararg values: Float
): ObjectAnimator {
  val _values = if (values.isEmpty()) floatArrayOf(0.0f, 1.0f) else values
  return ObjectAnimator.ofFloat(v, View.ALPHA, *_values).apply {
    this.duration = duration
    startDelay = delay
    repeatReverse()
  }
}

/**
 * Starts at once and animates from the current alpha to 1 or 0; visibility is left unchanged, so a
 * view that is GONE stays GONE.
 */
fun fadeAlpha(
  v: View,
  duration: Long = 800L,
  show: Boolean = true,
): ObjectAnimator {
  val alpha = if (show) 1f else 0f
  return ObjectAnimator.ofFloat(v, View.ALPHA, alpha).apply {
    setDuration(duration)
    start()
  }
}

/**
 * Animates both scale axes together from their current values to 1 or 0 and starts at once; the
 * set's duration and delay apply to both children.
 */
fun animateScale(
  v: View,
  duration: Long = 300L,
  delay: Long = 0L,
  show: Boolean = true,
): AnimatorSet {
  val scale = if (show) 1f else 0f
  return AnimatorSet().apply {
    setDuration(duration)
    setStartDelay(delay)
    playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, scale),
                 ObjectAnimator.ofFloat(v, View.SCALE_Y, scale))
    start()
  }
}

/**
 * Halves width and height by integer division, the same way the centre properties do, so the
 * result matches what their get returns.
 */
fun getCenter(v: View): PointF {
  return PointF(v.x + v.width / 2, v.y + v.height / 2)
}

    /**
     * Empty callbacks, so a subclass overrides only the ones it needs.
     */
    abstract class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
    }

    /**
     * Passes animate = false by default.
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
     * Uses runOnUiThread only when the view's context is itself an Activity; any other context,
     * including a wrapper around one, posts the runnable on the view wrapped in
     * MainThreadRunnable.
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
     * Walks the view tree depth-first. A group or a leaf gets the listener only if it has an id,
     * and child groups without an id are still searched. Nothing happens when either argument is
     * null.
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
