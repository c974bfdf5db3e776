/*
 * Shows the sex-selection step of the user guide. Tapping the girl or boy card highlights its
 * light through the shared base class, then reports the choice to the listener. animateIn brings
 * both cards to 0f and fades the title in. onHide moves the cards apart, fades the title out and
 * hides the page once that ends.
 */
package com.tencent.story.userguide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.story.R
import com.tencent.story.utils.ViewAnimationUtils
import com.tencent.story.utils.doOnEnd

/**
 * 性别选择
 */
class UserGuideViewPage2SexSelect(
        context: Context,
        attrs: AttributeSet? = null)
    : UserGuideViewPage2SubPageBase(context, attrs) {
    /**
     * This is a no-op until setOnSexSelectListener replaces it.
     */
    private var onSexSelected: (Int) -> Unit = {}

    private val titleView: LeftTitleView
    private val girlButton: View
    private val girlLight: View
    private val boyButton: View
    private val boyLight: View

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_user_guide_page2_select_sex, this)

        titleView = findViewById(R.id.title)
        girlButton = findViewById(R.id.fl_girl)
        girlLight = findViewById(R.id.iv_girl_light)
        boyButton = findViewById(R.id.fl_boy)
        boyLight = findViewById(R.id.iv_boy_light)

        // The girl card reports 2 and the boy card reports 1.
        girlButton.setOnClickListener { selectSex(girlLight, 2) }

        boyButton.setOnClickListener { selectSex(boyLight, 1) }
    }

    fun setOnSexSelectListener(listener: (Int) -> Unit) {
        onSexSelected = listener
    }

    private fun selectSex(currentSelectLight: View, sex: Int) {
        // The highlight is started before the listener is told, so anything the listener does runs
        // after the light animation has begun.
        highlightSelected(currentSelectLight)

        onSexSelected(sex)
    }

    fun animateIn(delayStartMs: Long) {
        // delayStartMs only delays the title entrance, while the card and alpha animators start at
        // once.
        titleView.playEntrance(delayStartMs)

        val set = AnimatorSet()

        val animators = ArrayList<Animator>()

        // Uses 0f where onHide uses -200dp and +200dp.
        animators.addAll(ViewAnimationUtils.translate(girlButton, Pair(0f, null)))
        animators.addAll(ViewAnimationUtils.translate(boyButton, Pair(0f, null)))

        val titleAlpha = ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f)
        animators.add(titleAlpha)

        set.playTogether(*animators.toTypedArray())
        set.start()
    }

    override fun onHide() {
        val set = AnimatorSet()

        val animators = ArrayList<Animator>()

        // The girl card gets -200dp and the boy card +200dp, so the two move in opposite
        // directions.
        animators.addAll(
                ViewAnimationUtils.translate(girlButton, Pair(-dpToPx(200f).toFloat(), null)))
        animators.addAll(
                ViewAnimationUtils.translate(boyButton, Pair(dpToPx(200f).toFloat(), null)))

        val titleAlpha = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0f)
        animators.add(titleAlpha)

        set.playTogether(*animators.toTypedArray())
        // Visibility becomes INVISIBLE only after every animator in the set ends, so the exit
        // stays visible while it plays.
        set.doOnEnd { visibility = View.INVISIBLE }
        set.start()
    }
}
