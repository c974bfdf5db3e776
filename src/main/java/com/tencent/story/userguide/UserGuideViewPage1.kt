/*
 * A guide page that plays an intro and then waits for the user to tap the door before handing
 * control onward. Construction inflates the layout and starts the meteor background, a repeating
 * door-light pulse and a timed sequence of text fades; after 8000 ms a tip fades in and the door
 * becomes clickable. A tap plays a staggered light sweep, then zooms, lifts and fades the whole
 * page, and finally stops everything and invokes the callback. The started flag and the pulse
 * animator are the state shared between these steps.
 */
package com.tencent.story.userguide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.tencent.gamehelper.R
import com.tencent.story.utils.ViewAnimationUtils
import com.tencent.story.view.MeteorView
import com.tencent.story.utils.forEachIndexedChild
import com.tencent.story.utils.runDelayed
import com.tencent.wegame.common.utils.DeviceUtils

/**
 * 引导页1 页面
 */
class UserGuideViewPage1 constructor(context: Context, attrs: AttributeSet? = null) :
    UserGuideViewPageBase(context, attrs) {
    private lateinit var page1Container: View
    private lateinit var meteorView: MeteorView
    private lateinit var doorView: View
    private lateinit var doorLightView: View
    private lateinit var whiteDoorView: View
    private lateinit var textAnimView: LottieAnimationView
    private lateinit var clickTipView: View
    private lateinit var text1View: View
    private lateinit var text2View: View
    private lateinit var text3View: View
    private lateinit var text4View: View
    /**
     * Holds the door-light pulse so stopAnimations can cancel it when the page exits.
     */
    private var animator: Animator? = null
    private lateinit var lightContainer: ViewGroup
    /**
     * Invoked with 0 once the exit sequence has been scheduled through to its end.
     */
    var callback: ((Long) -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_user_guide_page1, this)

        page1Container = findViewById(R.id.ll_page1)
        meteorView = findViewById(R.id.mv_bg)
        doorView = findViewById(R.id.iv_door)
        doorLightView = findViewById(R.id.iv_door_light)
        whiteDoorView = findViewById(R.id.iv_white_door)

        textAnimView = findViewById(R.id.lav_text)
        clickTipView = findViewById(R.id.ll_click_tip)
        text1View = findViewById(R.id.iv_text1)
        text2View = findViewById(R.id.iv_text2)
        text3View = findViewById(R.id.iv_text3)
        text4View = findViewById(R.id.iv_text4)
        startTextAnimations()
        animator = ViewAnimationUtils.pulseAlpha(doorLightView, 2000, 0, 0.3f, 1f)

        lightContainer = findViewById(R.id.fl_light_container)

        meteorView.startMeteors()
        animator?.start()

        // Until this runs, the door has no click listener, so earlier taps do nothing.
        runDelayed(8000) { showClickTip() }
    }

    private fun showClickTip() {
        ObjectAnimator.ofFloat(clickTipView, View.ALPHA, 0f, 1f).apply {
            duration = 800
        }.start()
        doorView.setOnClickListener {
            goNext()
        }
    }

    /**
     * Timeline, each fade lasting 1500 ms: text1 in at 500, text2 in at 2000, both out at 4000
     * (done by 5500), text3 in at 5000, text4 in at 7000.
     */
    private fun startTextAnimations() {
        AnimatorSet().apply {
            play(createVisibilityAnimator(text1View, visible = true))
            startDelay = 500
        }.start()

        AnimatorSet().apply {
            play(createVisibilityAnimator(text2View, visible = true))
            startDelay = 2000
        }.start()

        AnimatorSet().apply {
            play(createVisibilityAnimator(text1View, visible = false))
                .with(createVisibilityAnimator(text2View, visible = false))
            startDelay = 4000
        }.start()

        AnimatorSet().apply {
            play(createVisibilityAnimator(text3View, visible = true))
            startDelay = 5000
        }.start()

        AnimatorSet().apply {
            play(createVisibilityAnimator(text4View, visible = true))
            startDelay = 7000
        }.start()
    }

    private var started = false
    private fun goNext() {
        // Never reset, so repeated taps start the exit sequence at most once.
        if (started) return
        started = true
        cancelAnimations()
        // The sweep's length becomes the zoom's start delay, so the page moves only after the last
        // light has played.
        val delay = playLightAnimations()
        AnimatorSet().apply {
            playTogether(
                *mutableListOf<ObjectAnimator>().apply {
                    addAll(ViewAnimationUtils.scaleAnimators(page1Container, 4f))
                    // Example: on a 2000 px screen where dpToPx(165f) is 495, the page rises (2000
                    // - 495) * 1.7 = 2558.5 px.
                    val distance = (DeviceUtils.getScreenHeight(context) - dpToPx(165f)) * 1.7f
                    addAll(
                        ViewAnimationUtils.translateAbsolute(
                            page1Container,
                            page1Container.x to page1Container.y - distance
                        )
                    )
                    // Keyframes 1, 1, 0 keep the page opaque for the first half of the 500 ms,
                    // then fade it out.
                    add(ObjectAnimator.ofFloat(page1Container, View.ALPHA, 1f, 1f, 0f))
                }.toTypedArray()
            )
            startDelay = delay
            duration = 500
            start()
        }
        // Fires 300 ms before the 500 ms zoom ends, so the callback runs while the page is still
        // fading.
        runDelayed(delay + 200) {
            stopAnimations()
            callback?.invoke(0)
        }
    }

    /**
     * Returns the end time of the light whose index equals childCount - 1. For example, index 3
     * gives 3 * 250 + 1200 = 1950 ms. If no child matches, it returns 0.
     */
    private fun playLightAnimations(): Long {
        ObjectAnimator.ofFloat(clickTipView, View.ALPHA, 0f).apply {
            start()
        }
        ObjectAnimator.ofFloat(whiteDoorView, View.ALPHA, 0f, 1f).apply {
            duration = 500
            start()
        }
        var delay = 0L
        lightContainer.forEachIndexedChild { index, child ->
            AnimatorSet().apply {
                play(createAlphaAnimator(child))
                // Overrides the 1000 ms default that createAlphaAnimator sets.
                duration = 1200
                startDelay = index * 250L
                start()
            }
            if (index == childCount - 1) {
                delay = index * 250L + 1200
            }
        }
        return delay
    }

    private fun createAlphaAnimator(
        view: View, duration: Long = 1000, alpha: Float = .2f
    ): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, alpha).setDuration(duration)

    private fun createVisibilityAnimator(
        view: View, duration: Long = 1500, visible: Boolean = true
    ): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, if (visible) 1f else 0f).apply {
        duration.let { this.duration = it }
    }

    /**
     * Called only at the end of goNext. It stops the meteors, the door pulse and then whatever
     * cancelAnimations cancels.
     */
    private fun stopAnimations() {
        meteorView.stopMeteors()
        animator?.cancel()
        cancelAnimations()
    }
}
