/*
 * Keeps a name view and a tag view in one row so the tag is not pushed off when the name is long.
 * The normal LinearLayout pass runs first. With exactly two children, both are then re-measured
 * with the container width as an upper bound. If their widths plus margins overflow, the name is
 * re-measured to an exact width that leaves room for the tag. Any other child count keeps the
 * plain LinearLayout result.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class BookNameAndTagsContainer : LinearLayout {
    /**
     * 书名宽度可调整为wrap或math，如果text过长则为math，反之为wrap
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (childCount == 2) {
            val mWidth = measuredWidth
            val nameView = getChildAt(0)
            val tagView = getChildAt(1)
            // Both casts require MarginLayoutParams, which LinearLayout's own child params
            // satisfy.
            val nameLP = nameView.layoutParams as ViewGroup.MarginLayoutParams
            val tagLP = tagView.layoutParams as ViewGroup.MarginLayoutParams
            nameView.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST), heightMeasureSpec)
            tagView.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST), heightMeasureSpec)
            val nameWidth = getOuterWidth(nameView)
            val tagWidth = getOuterWidth(tagView)
            if (nameWidth + tagWidth > mWidth) {
                // For example, a 300 px container, an 80 px tag and 4 px on each of the four
                // margins give the name 300 - 4 - 80 - 4 - 4 - 4 = 204 px.
                val width = mWidth - nameLP.rightMargin - tagView.measuredWidth -
                        tagLP.leftMargin - tagLP.rightMargin - nameLP.leftMargin
                // The height is pinned to the name's height from the AT_MOST pass, so only its
                // width shrinks.
                nameView.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(nameView.measuredHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    /**
     * Only meaningful after view has been measured, because it reads measuredWidth.
     */
    private fun getOuterWidth(view: View): Int {
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        return lp.leftMargin + view.measuredWidth + lp.rightMargin
    }

    /**
     * LinearLayout places children by their measured widths, so the narrowed name from onMeasure
     * takes effect here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }
}
