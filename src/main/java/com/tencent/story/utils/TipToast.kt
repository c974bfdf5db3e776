/*
 * Shows tip banners with an icon and text over an activity's decor view. showTips inflates a view,
 * sets its top margin, adds it to the root and to tipViews, then after 500 ms slides it in from
 * the left over 200 ms, holds it for 2500 ms, fades it out, and removes it from both tipViews and
 * the root. tipViews counts the tips still on screen so that, when mode differs from the default,
 * each new tip is pushed below those already showing.
 */
package com.tencent.story.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.common.util.DensityUtil
import com.tencent.story.base.R
import com.tencent.story.image2.display
import com.tencent.story.utils.ViewAnimationUtils.SimpleAnimatorListener

class TipToast(val activity: Activity, val mode: Int = defaultMode) {
    companion object {
        private val TIPS_UNUSED_MODE = 2
        fun getDefaultMode(): Int {
            return defaultMode
        }

        /**
         * Evaluates to 1; TipToast instances built with any other mode stack their tips.
         */
        private var defaultMode = TIPS_UNUSED_MODE - 1
    }

    val tipViews = ArrayList<View>()
    /**
     * Both margins are converted to pixels once, when the toast is constructed.
     */
    private val portraitMargin = DensityUtil.dp2px(activity, 100f)
    private val landscapeMargin = DensityUtil.dp2px(activity, 70f)

    fun showTips(iconUrl: String, textStr: String) {
        runOnMainThread {
            val root: ViewGroup = activity.window.decorView as ViewGroup
            val tipsView = LayoutInflater.from(activity).inflate(R.layout.view_common_tips, root, false)
            tipsView.findViewById<TextView>(R.id.tips_text).text = textStr
            tipsView.findViewById<ImageView>(R.id.tips_icon).display(iconUrl)
            val layoutParams = tipsView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                when (activity.resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        // For a portrait tip in a stacking mode with two tips already showing,
                        // topMargin is 100 dp plus 2 × 70 dp, i.e. 240 dp in pixels; the step is
                        // landscapeMargin in both orientations.
                        layoutParams.topMargin = portraitMargin +
                                (if (mode != getDefaultMode()) landscapeMargin * tipViews.size else 0)
                    }
                    else -> layoutParams.topMargin = landscapeMargin +
                            if (mode != getDefaultMode()) landscapeMargin * tipViews.size else 0
                }
            }
            tipViews.add(tipsView)
            root.addView(tipsView, layoutParams)
            runDelayed({
                // The width is read when the delayed block runs, so the slide starts one view
                // width to the left of the final position.
                ObjectAnimator.ofFloat(tipsView, View.TRANSLATION_X, -tipsView.width.toFloat(), 0f).apply {
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animation: Animator?) {
                            tipsView.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            runDelayed({
                                ObjectAnimator.ofFloat(tipsView, View.ALPHA, 0f).apply {
                                    addListener(object : SimpleAnimatorListener() {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            // Dropping the view from tipViews lowers the count, so
                                            // later tips reuse higher offsets; tips still on
                                            // screen are not moved.
                                            tipViews.remove(tipsView)
                                            root.removeView(tipsView)
                                        }
                                    })
                                }.start()
                            }, 2500L)
                        }
                    })

                }.setDuration(200L).start()
            }, 500L)
        }
    }
}
