/*
 * Shows a full-screen loading dialog that plays a Lottie animation from bundled assets as soon as
 * its view exists. onViewCreated binds the animation view and starts it, setting a flag that
 * onDestroy checks, so cancellation only touches a view that was bound. Pressing back dismisses
 * the dialog and finishes the hosting activity.
 */
package com.tencent.story.webview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseFragmentDialog

class PlayLoadingDialog: BaseFragmentDialog() {
    private lateinit var lottieAnimationView : LottieAnimationView
    /**
     * Guards onDestroy, because the lateinit view is only assigned in onViewCreated, and reading
     * it unassigned would throw.
     */
    private var animationStarted = false

    init {
        setStyle(0, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_play_loading, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lottieAnimationView = view.findViewById(R.id.play_loading_animation_view)
        startAnimation()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return LoadingDialog()
    }

    private fun startAnimation() {
        animationStarted = true
        // Load the playLoading Lottie assets and start playback
        lottieAnimationView.setImageAssetsFolder("lottieAnims/playLoading/images")
        lottieAnimationView.setAnimation("lottieAnims/playLoading/data.json")
        lottieAnimationView.playAnimation()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (animationStarted) {
            lottieAnimationView.cancelAnimation()
        }
    }

    inner class LoadingDialog : Dialog(context, theme) {
        override fun onBackPressed() {
            super.onBackPressed()
            activity?.finish()
        }
    }
}
