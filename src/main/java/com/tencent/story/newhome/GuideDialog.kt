/*
 * Shows a full-screen guide overlay that closes when its container view is tapped. show() adds it
 * to the activity's fragment manager under a fixed tag and does nothing for a context that is not
 * a FragmentActivity.
 */
package com.tencent.story.newhome

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog

class GuideDialog : BaseStyleDialog() {
    @Suppress("LateinitUsage")
    private lateinit var containerView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_change_channel_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView = view.findViewById(R.id.container)
        containerView.setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window fills the screen and uses the platform's default window animation.
        // FLAG_DIM_BEHIND is set, but dimAmount 0 leaves the content behind undimmed.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.attributes.windowAnimations = android.R.style.Animation
            window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Translucent status is added only on API 19 and above, where that flag exists, so
            // there the overlay can extend under the status bar.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            }
            window.attributes.dimAmount = 0f
        }
    }

    companion object {
        fun show(context: Context) {
            if (context !is FragmentActivity) return
            val fragmentManager = context.supportFragmentManager
            val dialog = GuideDialog()
            dialog.show(fragmentManager, "ChangeChannelGuideDialog")
        }
    }

}
