package com.tencent.story.advert

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import kotlin.math.max

class CardStackTransformer(
        private val context: Context,
        private var stackOffset: Int = 20
) : ViewPager.PageTransformer {
    /**
     * Pages at or left of the current one (position <= 0) are made clickable and reset. Pages to the
     * right stack behind it, fading to fully transparent at position 3.
     */
    override fun transformPage(page: View, position: Float) {
        if (position <= 0) {
            page.isClickable = true
            page.alpha = 1F
            page.scaleX = 1F
            page.scaleY = 1F
            page.translationX = 0F
            return
        }

        page.isClickable = false
        page.alpha = max((1 - position / 3), 0F)
        page.pivotX = page.width / 2F
        page.pivotY = page.height / 2F

        // With width 1000px, stackOffset 20, position 1 and density 1: (1000 - 20) / 1000 = 0.98.
        val scale = (page.width - converter.dpToPx(context, stackOffset * position)).toFloat() / page.width
        page.scaleX = scale
        page.scaleY = scale

        // -width * position cancels the pager's own offset, then each step shifts the page right
        // by stackOffset dp.
        page.translationX = -page.width * position + converter.dpToPx(context, stackOffset.toFloat()) * position
    }

    companion object converter {
        private fun dpToPx(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp, context.resources.displayMetrics).toInt()
        }
    }
}
