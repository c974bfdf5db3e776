/*
 * Lays children out left to right and wraps to a new row when the next child would reach the inner
 * width, spacing items 3dp apart across and between rows. onMeasure and onLayout each walk the
 * children with the same wrap test, so the two must change together. The measured height adds up
 * the rows, each row as tall as its tallest child. Spacing is turned into pixels by dpToPx, using
 * the density read once in the constructor.
 */
package com.tencent.story.webview.demo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlexBoxLayout : ViewGroup {

    private var horizontalSpacing = 3
    private var verticalSpacing = 3
    private val screenWidth: Int
    private val density: Float

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        // 资源文件 帮助资源管理器
        val dm = context.resources

        // Screen width is read once here and used as the measured width whenever the width spec is
        // not EXACTLY.
        this.screenWidth = dm.displayMetrics.widthPixels

        // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
        this.density = dm.displayMetrics.density
    }

    /**
     * 1.Measure自己的大小
     * 2.Measure孩子的大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 自己的建议 不一定准确 需要检测
        val selfWidthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val selfWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val selfHeightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val selfHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // 孩子摆放的行与列的起始位置
        var childLeft = paddingLeft
        var childTop = 0

        // 每一行最大的行高
        var rowMaxHeight = 0

        // Row heights here count each child's vertical padding. A child starts a new row when its
        // right edge would reach the inner width, as in onLayout.
        for (x in 0 until childCount) {
            // 取出孩子
            val childAt = getChildAt(x)

            // 推荐一个系统的api
            this.measureChild(childAt, widthMeasureSpec, heightMeasureSpec)

            // x > 0 keeps the first child on the first row even when it is wider than the limit.
            // Example: width 300 with padding 10 on each side and density 2, so spacing is 6px,
            // and children 100px wide with no padding. The limit is 280. The second child tests
            // 116+100=216 and stays on the row; the third tests 222+100=322 and wraps.
            if (x > 0 && childLeft + childAt.measuredWidth >= selfWidth - paddingRight - paddingLeft) {
                // 换行

                // 开始绑定的位置复原成paddingleft
                childLeft = paddingLeft
                // childTop 重新开始计算
                childTop += rowMaxHeight + dpToPx(verticalSpacing.toFloat())
                rowMaxHeight = 0
            }

            // 最适合每一个item 的最大的行高
            if (childAt!!.measuredHeight + childAt.paddingTop + childAt.paddingBottom > rowMaxHeight) {
                rowMaxHeight = childAt.measuredHeight + childAt.paddingTop + childAt.paddingBottom
            }

            childLeft += childAt.measuredWidth +
                    this.dpToPx(horizontalSpacing.toFloat()) +
                    childAt.paddingLeft

            childLeft += childAt.paddingRight

        }


        val selfHeight1 : Int
        if (selfWidthMode != View.MeasureSpec.EXACTLY) {
            // selfHeight1 holds the measured width despite its name; both AT_MOST and UNSPECIFIED
            // fall back to screenWidth.
            selfHeight1  = screenWidth
        } else {
            selfHeight1  = selfWidth
        }

        val selfHeight2: Int
        // Without an exact height, the total is childTop (every finished row plus its spacing),
        // the last row's height and both vertical paddings; paddingTop is added here because
        // childTop started at 0.
        if (selfHeightMode != View.MeasureSpec.EXACTLY) {
            // 最后一个item的最大的高
            selfHeight2 = childTop + rowMaxHeight + paddingBottom + paddingTop
        } else {
            selfHeight2 = selfHeight
        }
        setMeasuredDimension(selfHeight1, selfHeight2)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child positions are recomputed on every layout pass.
        run {

            // 左边摆放起始点
            var childLeft = paddingLeft
            // 上边摆放起始点
            var childTop = paddingTop
            // 行的最大高
            var rowMaxHeight = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == View.GONE) {
                    continue
                }

                // Each child's position is driven by the previous one: the previous child's width
                // advances childLeft and its height counts toward the current row before the wrap
                // test runs.
                if (i > 0) {
                    val preChild = getChildAt(i - 1)
                    if (preChild.measuredHeight > rowMaxHeight) {
                        rowMaxHeight = preChild.measuredHeight
                    }
                    childLeft += preChild.measuredWidth + dpToPx(horizontalSpacing.toFloat())
                    if (childLeft + child.measuredWidth >= getWidth() - paddingRight - paddingLeft) {
                        childLeft = paddingLeft
                        childTop += rowMaxHeight + dpToPx(verticalSpacing.toFloat())
                        rowMaxHeight = 0
                    }

                }
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
            }
        }
    }

    /**
     * dp 转 px 帮手方法
     *
     * @param dp
     * @return
     */
    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input; for
        // example, density 1.5 and 3dp give 4.5+0.5=5.
        return (density * dp + 0.5f).toInt()
    }
}
