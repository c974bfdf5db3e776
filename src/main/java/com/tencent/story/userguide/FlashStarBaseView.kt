package com.tencent.story.userguide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Random

/**
 * The starry background of the guide: small stars at random places, each twinkling at its own
 * phase while flashing runs. Flashing stops when the view leaves the window.
 */
class FlashStarBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val random = Random()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /** x and y as fractions of the view, radius in px and phase in 0..1. */
    private val stars = Array(40) { floatArrayOf(random.nextFloat(), random.nextFloat(), 1f + random.nextFloat() * 2f, random.nextFloat()) }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun startFlashing() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        stars.forEach {
            val phase = (progress + it[3]) % 1f
            paint.alpha = (255 * (0.2f + 0.8f * Math.abs(1f - 2f * phase))).toInt()
            canvas.drawCircle(it[0] * width, it[1] * height, it[2] * resources.displayMetrics.density, paint)
        }
    }
}
