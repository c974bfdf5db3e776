/*
 * Inflates a layout and collects the children of its container as meteor views. startMeteors posts
 * a tick to the view's handler. Each tick animates a random batch of meteors diagonally from past
 * the right edge to past the left edge, then reposts itself every 3000 ms until stopMeteors
 * removes it.
 */
package com.tencent.story.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.res.R
import com.tencent.story.utils.runDelayed
import kotlin.random.Random

open class MeteorView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val stars = mutableListOf<View>()
    val layoutResId: Int
        get() = R.layout.view_user_guide_meteor

    /**
     * The vertical drop equals the horizontal travel divided by this value.
     */
    private val speedDivisor = 1.7f
    private val intervalMillis = 3000L

    init {
        LayoutInflater.from(context).inflate(layoutResId, this)
        val container = findViewById<ViewGroup>(R.id.container)
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            stars.add(child)
        }
    }

    private fun scheduleTick() {
        // handler is null while the view is detached, so no tick is scheduled then.
        handler?.postDelayed(tickRunnable, intervalMillis)
    }

    fun startMeteors() {
        runDelayed(200L) {
            handler?.postDelayed(tickRunnable, 0L)
        }
    }

    fun stopMeteors() {
        // This removes only the pending tick; animations already started run to their end.
        handler?.removeCallbacks(tickRunnable)
    }

    // Shows a batch of meteors and schedules the next batch.
    private val tickRunnable = Runnable {
        showMeteors()
        scheduleTick()
    }

    private fun showMeteors() {
        // count ranges from 1 to stars.size - 1 and always takes stars from the front of the list,
        // so stars.size must be at least 2.
        val count = Random.nextInt(1, stars.size)
        for (index in 0 until count) {
            val startDelay = Random.nextLong(2000L)
            // Start heights range from 80 dp above the top down to 50 dp above the bottom,
            // exclusive.
            val yPosition = Random.nextInt(-dpToPx(80f), height - dpToPx(50f))
            animateMeteor(stars[index], yPosition.toFloat(), startDelay)
        }
    }

    private fun animateMeteor(
        meteor: View,
        yPosition: Float,
        startDelay: Long
    ) {
        // For a width of 1080 and a meteor width of 60, travel is 1080 + 120 = 1200 px, so the
        // meteor drops 1200 / 1.7 ≈ 706 px.
        val originalXSpeed = (width + meteor.width * 2) / speedDivisor
        val xStart = width + meteor.width.toFloat()
        val xEnd = -meteor.width.toFloat()
        val yStart = yPosition
        val yEnd = yPosition + originalXSpeed

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(meteor, View.X, xStart, xEnd),
            ObjectAnimator.ofFloat(meteor, View.Y, yStart, yEnd),
        )

        animatorSet.startDelay = startDelay
        animatorSet.duration = 1800
        animatorSet.start()
    }

    private fun dpToPx(dp: Float): Int {
        return DisplayUtils.dpToPx(context, dp)
    }
}
