/*
 * Lays out the visible children in one row, giving each the same exact width with a fixed gap
 * between neighbours. onMeasure counts the non-GONE children and splits the width left after
 * horizontal padding and gaps among them. It measures each child exactly at that width. When the
 * height is not EXACTLY, it sizes itself to the tallest child plus vertical padding. onLayout then
 * places the same children left to right from the left padding, using their measured widths plus
 * the gap, so it depends on onMeasure having run first.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.gamehelper.R

/**
 * 平均宽度的水平布局
 *
 */
open class AvgWidthHorizontalLayout : ViewGroup {

    /**
     * Gap in pixels between adjacent visible children. It stays 0 when the view is built without
     * attributes.
     */
    private var dividerWidth: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AvgWidthHorizontalLayout)
            // getDimension returns pixels as a float, and the fraction is dropped here.
            dividerWidth = ta.getDimension(R.styleable.AvgWidthHorizontalLayout_cellDividerWidth, 0f).toInt()

            ta.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val childCount = childCount

        // count the available view
        var visibleChildCount = 0
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                visibleChildCount += 1
            }
        }

        // With 1000 px after padding, 3 visible children and a 10 px gap, each gets (1000 - 20) /
        // 3 = 326. The 2 px lost to integer division stay empty at the right end. With no visible
        // children the width is 0, so no division by zero happens.
        val avgWidth = if (visibleChildCount > 0) (widthSize - (visibleChildCount - 1) * dividerWidth) / visibleChildCount else 0

        for (i in 0..childCount - 1) {
            val child = getChildAt(i)

            val lp = child.layoutParams
            if (child.visibility != View.GONE) {
                // The height spec is derived from the parent's spec minus vertical padding and
                // honours each child's own layout height, while the width is forced.
                child.measure(MeasureSpec.makeMeasureSpec(avgWidth, MeasureSpec.EXACTLY), ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height))
            }
        }

        // When the height is EXACTLY, heightSize keeps the parent's size and the children's
        // heights are ignored.
        if (heightMode != MeasureSpec.EXACTLY) {
            val count = childCount
            var maxHeight = 0

            for (i in 0..count - 1) {
                val child = getChildAt(i)

                if (child.visibility != View.GONE && child.measuredHeight > maxHeight) {
                    maxHeight = child.measuredHeight
                }
            }
            heightSize = paddingTop + maxHeight + paddingBottom
        }
        // The reported width is the full spec size in every mode, so wrap_content still takes all
        // offered width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentLeft = paddingLeft
        val currentTop = paddingTop

        val count = childCount

        for (i in 0..count - 1) {
            val child = getChildAt(i)

            if (child.visibility != View.GONE) {
                // Every child is top-aligned at the top padding; shorter children are not centred.
                child.layout(currentLeft, currentTop, currentLeft + child.measuredWidth, currentTop + child.measuredHeight)

                currentLeft += child.measuredWidth + dividerWidth
            }
        }
    }

    companion object {
        private val TAG = AvgWidthHorizontalLayout::class.java.simpleName
    }
}
