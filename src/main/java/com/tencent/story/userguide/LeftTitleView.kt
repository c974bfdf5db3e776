package com.tencent.story.userguide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * A guide page title that enters from the left: it slides in while fading in.
 */
class LeftTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun playEntrance(delayMs: Long) {
        AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(this@LeftTitleView, View.TRANSLATION_X, -resources.displayMetrics.widthPixels / 2f, 0f),
                    ObjectAnimator.ofFloat(this@LeftTitleView, View.ALPHA, 0f, 1f))
            startDelay = delayMs
            duration = 500
        }.start()
    }
}
