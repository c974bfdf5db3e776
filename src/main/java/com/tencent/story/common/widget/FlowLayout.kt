/*
 * Places children left to right and starts a new row when the next child, with its horizontal
 * margins, would go past the width inside the padding. onMeasure adds up row heights and takes the
 * widest row to size itself. onLayout repeats the same split, stores each row with its width and
 * height, then places each row by alignment. Children must carry MarginLayoutParams, which the
 * generateLayoutParams overrides supply. The row lists are fields that are cleared and refilled on
 * every onLayout.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout : ViewGroup {


    /**
     * Rows from the latest onLayout. rowHeights and rowWidths hold each row's size, margins
     * included, at the same index.
     */
    private var rows: MutableList<MutableList<View>> = ArrayList<MutableList<View>>()
    private var rowHeights: MutableList<Int> = ArrayList<Int>()
    private var rowWidths: MutableList<Int> = ArrayList<Int>()
    /**
     * Chooses how onLayout offsets each row; it is set to GRAVITY_START at construction.
     */
    private var alignment = Companion.GRAVITY_START
    private var currentRow: MutableList<View> = ArrayList()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        val count = childCount
        var i = 0
        // Tracks the open row's width and height. A child that does not fit closes the row, adds
        // the row's height to the total and starts a new row. With 300 px inner width and children
        // 120, 120 and 100 px wide, the first two form a 240 px row and the third wraps; width is
        // 240 and height is the sum of both rows.
        while (i < count) {
            val child = getChildAt(i)
            val nextLineHeight: Int
            // A GONE child adds no size, but if it is the last child the open row still has to be
            // closed here.
            if (child.visibility == View.GONE) {
                if (i == count - 1) {
                    width = max(lineWidth, width)
                    height += lineHeight
                }
                nextLineHeight = lineHeight
            } else {
                // measureChild passes the parent's full specs, so the child's margins are not
                // subtracted from the space it is offered.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val lp = child.layoutParams as MarginLayoutParams
                val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
                val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
                if (lineWidth + childWidth > sizeWidth - paddingLeft - paddingRight) {
                    width = Math.max(width, lineWidth)
                    lineWidth = childWidth
                    height += lineHeight
                    nextLineHeight = childHeight
                } else {
                    lineWidth += childWidth
                    nextLineHeight = Math.max(lineHeight, childHeight)
                }
                // The last child closes the open row, adding its height and comparing its width.
                // With no children both stay 0.
                if (i == count - 1) {
                    width = Math.max(lineWidth, width)
                    height += nextLineHeight
                }
            }
            i++
            lineHeight = nextLineHeight
        }

        // In exact mode the parent's size is kept; otherwise padding is added around the measured
        // content.
        setMeasuredDimension(
            if (modeWidth == 1073741824) sizeWidth else paddingLeft + width + paddingRight,
            if (modeHeight == 1073741824)
                sizeHeight
            else
                paddingTop +
                        height + paddingBottom
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Clearing first stops rows from piling up across layout passes.
        rows.clear()
        rowHeights.clear()
        rowWidths.clear()
        currentRow.clear()

        val width = width
        var lineWidth = 0
        var lineHeight = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val lp = child.layoutParams as MarginLayoutParams
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                // Same wrap test as onMeasure, using measured sizes. A child too wide for an empty
                // row still closes that empty row first, which adds a row of height 0 in front of
                // it.
                if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - paddingLeft - paddingRight) {
                    rowHeights.add(lineHeight)
                    rows.add(currentRow)
                    rowWidths.add(lineWidth)
                    // Height is set to the new child's box here, so the max below leaves it
                    // unchanged for that child.
                    lineHeight = childHeight + lp.topMargin + lp.bottomMargin
                    currentRow = ArrayList()
                    lineWidth = 0
                }
                lineWidth += childWidth + lp.leftMargin + lp.rightMargin
                lineHeight = max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin)
                currentRow.add(child)
            }
        }
        // Closes the last row. With no visible children this adds one empty row of height 0.
        rowHeights.add(lineHeight)
        rowWidths.add(lineWidth)
        rows.add(currentRow)

        var left = paddingLeft
        var top = paddingTop
        val lineCount: Int = rows.size

        for (i in 0 until lineCount) {
            currentRow = rows.get(i)
            lineHeight = rowHeights.get(i)
            lineWidth = rowWidths.get(i)
            // START begins at paddingLeft. CENTER centers the row width in the view width and
            // shifts it by paddingLeft: a 400 px view, a 240 px row and padding 10 give 90. END
            // starts at width minus row width minus both paddings and reverses the stored row, so
            // children are placed in reverse order.
            when (alignment) {
                Companion.GRAVITY_START -> {
                    left = paddingLeft
                }
                Companion.GRAVITY_CENTER -> {
                    left = (width - lineWidth) / 2 + paddingLeft
                }
                Companion.GRAVITY_END -> {
                    left = width - lineWidth - paddingLeft - paddingRight
                    currentRow.reverse()
                }
            }
            val lineViewCount = currentRow.size
            for (j in 0 until lineViewCount) {
                val child = currentRow.get(j)
                if (child.visibility == View.GONE) {
                    continue
                }
                val lp = child.layoutParams as MarginLayoutParams
                val cl = left + lp.leftMargin
                val ct = top + lp.topMargin
                val cr = cl + child.measuredWidth
                val cb = ct + child.measuredHeight
                child.layout(cl, ct, cr, cb)
                // Advances past the child's whole margin box, so the next child starts after the
                // right margin.
                left += lp.leftMargin + child.measuredWidth + lp.rightMargin
            }
            // Rows stack by their stored height, which includes vertical margins.
            top += lineHeight
        }
    }

    /**
     * All three overrides return MarginLayoutParams, which onMeasure and onLayout cast to without
     * checking.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    companion object {
        private const val TAG = "FlowLayout"
        /**
         * Alignment codes compared in onLayout's when. Only their distinctness matters there.
         */
        private var GRAVITY_START = -1

        private var GRAVITY_END = 1

        private val GRAVITY_CENTER = 0
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        alignment = Companion.GRAVITY_START
    }

}
