/*
 * Base layout for guide sub-pages. It keeps one selected light at a time: the previous light is
 * faded, and the new one gets a repeating alpha pulse. Subclasses also get empty onShow and onHide
 * hooks and a dp-to-pixel helper.
 */
package com.tencent.story.userguide

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.utils.ViewAnimationUtils

abstract class UserGuideViewPage2SubPageBase(
        context: Context,
        attrs: AttributeSet?= null)
    : LinearLayout(context, attrs) {

    /**
     * Holds the fade for the current light and is replaced on each selection.
     */
    private var selectLightAnimator: ObjectAnimator? = null
    private var previousAnimator: ObjectAnimator? = null
    /**
     * Holds the pulse on the current light. It is cancelled before the next one starts, so only
     * one pulse from this class runs at a time.
     */
    private var breathAnimator: ObjectAnimator? = null
    private var selectedView: View? = null

    fun highlightSelected(
            currentSelectLight: View) {
        val breath = breathAnimator
        breath?.cancel()

        selectLightAnimator?.cancel()

        // Built before selectedView is replaced, so it targets the old light. If the same light is
        // chosen again, that light gets fadeAlpha with false here and then with the default below.
        val previousAnim = selectedView?.let {
            ViewAnimationUtils.fadeAlpha(it, 400, false)
        }

        val previous = previousAnimator
        previous?.cancel()

        selectLightAnimator = ViewAnimationUtils.fadeAlpha(currentSelectLight, 400)

        // 反复变亮
        currentSelectLight
                .let {
                    // The pulse uses 2000, 400, 1f and 0.5f. It is started explicitly and kept in
                    // breathAnimator so the next selection can cancel it.
                    ViewAnimationUtils.pulseAlpha(it, 2000, 400, 1f, 0.5f)
                }
                .apply {
                    start()

                    breathAnimator = this
                }

        selectedView = currentSelectLight
        previousAnimator = previousAnim
    }

    open fun onHide() {
    }

    open fun onShow() {
    }

    fun dpToPx(dp: Float): Int {
        return DisplayUtils.toPx(context, dp)
    }
}
