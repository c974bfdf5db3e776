/*
 * Base frame for guide pages that makes two star views jitter. createShake starts a small
 * reversing X/Y wobble on one view and returns it. shakeBalls launches one for each view after 200
 * and 300, keeping each in its own field so a new shake replaces the old one. cancelAnimations
 * stops both.
 */
package com.tencent.story.userguide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.utils.repeatReverse
import com.tencent.story.utils.runDelayed

abstract class UserGuideViewPageBase(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var currentAnimator: AnimatorSet? = null
    private var shakeAnimator: AnimatorSet? = null

    fun dpToPx(dp: Float): Int {
        return DisplayUtils.toPx(context, dp)
    }

    /**
     * Offsets come from the view's x and y at call time. A ball at x=100, y=50 moves between 100
     * and 102 on X over 500, and between 50 and 48 on Y over 400. The unequal durations keep the
     * two axes out of step.
     */
    fun createShake(ball: View): AnimatorSet {
        val shakeSet = AnimatorSet()

        val animatorList = ArrayList<Animator>()

        ObjectAnimator.ofFloat(ball, View.X, ball.x, ball.x + 2)
                .repeatReverse()
                .apply {
                    duration = 500

                    animatorList.add(this)
                }

        ObjectAnimator.ofFloat(ball, View.Y, ball.y, ball.y - 2)
                .repeatReverse()
                .apply {
                    duration = 400

                    animatorList.add(this)
                }

        shakeSet.playTogether(*animatorList.toTypedArray())
        // The set is started here, so callers keep the returned set only to cancel it later.
        shakeSet.start()

        return shakeSet
    }

    fun shakeBalls(ivStar1: View, ivStar2: View) {
        runDelayed(200) {
            // Cancelling before replacing keeps repeated calls from stacking shakes on the same
            // view.
            currentAnimator?.cancel()
            currentAnimator = createShake(ivStar1)
        }
        runDelayed(300) {
            shakeAnimator?.cancel()
            shakeAnimator = createShake(ivStar2)
        }
    }

    /**
     * This stops only the shakes that have already started.
     */
    fun cancelAnimations() {
        currentAnimator?.cancel()
        shakeAnimator?.cancel()
    }

    companion object
}
