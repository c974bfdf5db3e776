/*
 * Shows a full-screen, two-step guide overlay. The first step plays a Lottie animation for a tap
 * gesture and the second plays one for a slide gesture, after which the dialog closes. Tapping the
 * container and pressing back both go through runStep, which reads step to decide whether to
 * switch animations or dismiss. The inner dialog class exists so that back presses follow this
 * flow. onActivityCreated stretches the window to full screen.
 */
package com.tencent.story.guide

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseFragmentDialog
import com.tencent.wegame.common.utils.StatusBarUtil

class BookGuideDialog : BaseFragmentDialog() {

    /**
     * Bound to the main looper, so the animation swap posted by runStep runs on the UI thread
     * after the current click or back event has returned.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var animationView: LottieAnimationView? = null
    /**
     * Guide stage: 0 while the tap animation plays and 1 while the slide animation plays. Only the
     * two show methods set it, and runStep reads it.
     */
    private var step = 0

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animationView = view.findViewById(R.id.lav)
        view.findViewById<View>(R.id.container).setOnClickListener {
            runStep()
        }

        // animationView is bound above, so the ?.apply in showClickGuide finds a view and plays.
        showClickGuide()
    }

    private fun runStep() {
        when (step) {
            0 -> {
                // With zero delay the swap runs on a later main-loop message. step is still 0
                // until showSlideGuide sets it to 1.
                handler.postDelayed({
                    animationView!!.cancelAnimation()
                    showSlideGuide()
                }, 0)
            }
            // The second step closes the guide. Any other value of step is ignored.
            1 -> {
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback so the animation does not keep running after the fragment is destroyed.
        animationView!!.cancelAnimation()
    }

    private fun showClickGuide() {
        step = 0
        animationView?.apply {
            // Both guides read images from the same asset folder, and only the animation JSON
            // differs.
            setImageAssetsFolder("lottieAnims/guide/images")
            setAnimation("lottieAnims/guide/click_read.json")
            playAnimation()
        }
    }

    private fun showSlideGuide() {
        step = 1
        animationView?.apply {
            setImageAssetsFolder("lottieAnims/guide/images")
            setAnimation("lottieAnims/guide/slide_next.json")
            playAnimation()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog's window exists at this point because onCreateDialog has already run.
        val window = dialog.window
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.attributes.windowAnimations = android.R.style.Animation_Dialog
            StatusBarUtil.setFullscreen(it, true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns MyDialog so that back presses advance the guide rather than cancel it.
        return MyDialog(activity!!, theme)
    }

    inner class MyDialog(context: Context, themeId: Int) : Dialog(context, themeId) {

        override fun onBackPressed() {
            runStep()
        }

    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Panel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
