/*
 * A FrameLayout whose height is always its measured width times radio; every child is measured to
 * exactly that width and height.
 */
package com.tencent.story.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.story.res.R

class RatioLayout(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Height-to-width factor, read from the ratio attribute when present. Setting it requests a
     * new layout.
     */
    var radio: Float = 1.33333F
        set(value) {
            field = value
            requestLayout()
        }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.RatioLayout)
            radio = ta.getFloat(R.styleable.RatioLayout_ratio, 1.33333F)
            ta.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's height spec is overridden here. Children get EXACTLY specs of the final
        // size, with no width or height counted as used.
        val heightSize  = (measuredWidth * radio).toInt()
        setMeasuredDimension(this.measuredWidth, heightSize)
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChildWithMargins(
                    child,
                    childWidthMeasureSpec,
                    0,
                    childHeightMeasureSpec,
                    0
            )
        }
    }
}
