/*
 * Shows a small dialog that animates two channel icons trading places while a status line
 * announces the switch to nextChannel, then dismisses itself. Callers go through show(), which
 * sets currentChannel and nextChannel before the fragment is shown. onViewCreated reads both
 * channels, binds the icons and the text, and starts the animation. The animation schedules two
 * delayed steps: raising ivBack in drawing order a third of the way through, and at the end
 * switching the text to its completed form. The dialog then closes 500 ms later.
 */
package com.tencent.story.newhome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.image2.display
import com.tencent.story.utils.runDelayed

class ChangeChannelDialog : BaseStyleDialog() {
    @Suppress("LateinitUsage")
    private lateinit var ivBack: ImageView
    @Suppress("LateinitUsage")
    private lateinit var ivFront: ImageView
    @Suppress("LateinitUsage")
    private lateinit var tvText: TextView

    @Suppress("LateinitUsage")
    lateinit var currentChannel: Channel

    @Suppress("LateinitUsage")
    lateinit var nextChannel: Channel

    var resultCallback: ((success: Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_change_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivBack = view.findViewById(R.id.iv_back)
        ivFront = view.findViewById(R.id.iv_front)
        tvText = view.findViewById(R.id.tv_text)
        // The back image takes the target channel's icon and the front image the current one.
        display(ivBack, nextChannel.icon)
        display(ivFront, currentChannel.icon)
        tvText.text = "正在切换到${nextChannel.name}频道"
        startChangeAnimation()
    }

    private fun startChangeAnimation() {
        // delta is the dp2px result for 18 and scales every offset below.
        val delta = DisplayUtils.dp2px(context!!, 18f).toFloat()
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<ObjectAnimator>()
        // From Lollipop on, each icon follows one Path that drives both translations. Each path is
        // two relative cubics, and the second ends where the first began, so the icon returns to
        // its resting offset of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val path1 = Path().apply {
                // With delta = 36 px, this cubic ends at (-54, 36) and the next one returns ivBack
                // to (0, 0). path2 mirrors it through (54, -36), so the two icons loop in opposite
                // directions.
                rCubicTo(-delta * 1.5f, -delta, -delta * 1.5f * 2, 0f, -delta * 1.5f, delta)
                rCubicTo(delta * 1.5f, delta, delta * 1.5f * 2, delta, delta * 1.5f, -delta)
            }
            val path2 = Path().apply {
                rCubicTo(delta * 1.5f, delta, delta * 1.5f * 2, 0f, delta * 1.5f, -delta)
                rCubicTo(-delta * 1.5f, -delta, -delta * 1.5f * 2, delta, -delta * 1.5f, delta)
            }
            animators.add(ObjectAnimator.ofFloat(ivBack, View.TRANSLATION_X, View.TRANSLATION_Y, path1))
            animators.add(ObjectAnimator.ofFloat(ivFront, View.TRANSLATION_X, View.TRANSLATION_Y, path2))
        } else {
            animators.add(ObjectAnimator.ofFloat(ivBack, View.TRANSLATION_X, 0f, -delta, -delta * 2, -delta, 0f, delta, 0f))
            animators.add(ObjectAnimator.ofFloat(ivBack, View.TRANSLATION_Y, 0f, -delta, 0f, delta, delta, delta, 0f))

            animators.add(ObjectAnimator.ofFloat(ivFront, View.TRANSLATION_X, 0f, delta, 2 * delta, delta, -0f, -delta, 0f))
            animators.add(ObjectAnimator.ofFloat(ivFront, View.TRANSLATION_Y, 0f, delta, 0f, -delta, -delta, -delta, 0f))
        }
        animatorSet.playTogether(*animators.toTypedArray())
        val duration = 1600L
        animatorSet.duration = duration
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()

        // At about 533 ms (1600 / 3), ivBack is moved to the top of the drawing order, so it is
        // drawn over ivFront for the rest of the loop.
        runDelayed(duration / 3) {
            ivBack.bringToFront()
        }

        // Runs when the 1600 ms animation should be done. The dialog closes about 500 ms later,
        // roughly 2100 ms after the start.
        runDelayed(duration) {
            showSwitchedAndDismiss()
        }
    }

    private fun showSwitchedAndDismiss() {
        tvText.text = "已切换到${nextChannel.name}频道"

        runDelayed(500) {
            // Any exception thrown by dismiss() at this point is caught and ignored.
            try {
                dismiss()
            } catch (e: Exception) { }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window wraps its content, and an outside tap cannot close the dialog before the
        // timed dismiss.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)
    }

    companion object {
        private const val TAG = "ChangeChannelDialog"

        /**
         * Returns silently if either channel is null or context is not a FragmentActivity.
         * Otherwise both channels are assigned before show(), because onViewCreated reads them.
         */
        fun show(context: Context, current: Channel?, next: Channel?) {
            if (current == null || next == null || context !is FragmentActivity) return
            val fragmentManager = context.supportFragmentManager
            val dialog = ChangeChannelDialog()
            dialog.currentChannel = current
            dialog.nextChannel = next
            dialog.resultCallback = dialog.resultCallback
            dialog.show(fragmentManager, TAG)
        }
    }

}
