/*
 * Stacks a header (first child) over a content view (second child) and moves both by scrolling
 * this layout between scrollY 0 and the header's measured height. Nested pre-scrolls pass through
 * handlePreScroll and consumeScroll into clampScrollTo, which sets scrollState, notifies
 * ScrollListeners and then scrolls. When the nested scroll stops, animateSettle drives an
 * OverScroller back to scrollY == headerHeight, and computeScroll feeds each frame through
 * clampScrollTo. A release near scrollY 0 calls the HideListener.
 */
package com.tencent.story.newhome.views

import android.content.Context
import android.os.Build
import android.support.v4.view.NestedScrollingParent
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller

class AutoHideHeaderLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet), NestedScrollingParent {

    private var headerView: View? = null
    private var contentView: View? = null
    private var headerHeight: Int = 0
    /**
     * STATE_EXPANDED means scrollY equals headerHeight, STATE_COLLAPSED means scrollY is 0, and
     * STATE_IDLE means anything in between. handlePreScroll picks its case from this value.
     */
    private var scrollState: Int = STATE_EXPANDED
    private var scroller: OverScroller
    private var nestedTarget: View? = null
    private val scrollListeners = mutableListOf<ScrollListener>()
    private var hideListener: HideListener? = null
    private var nestedScrollAxes: Int = 0

    private var touchSlop = 0

    init {
        scroller = OverScroller(getContext())
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    fun setHideListener(listener: HideListener?) {
        this.hideListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 1) {
            headerView = getChildAt(0)
            contentView = getChildAt(1)
            syncScrollToHeader()
        }
    }

    private fun syncScrollToHeader() {
        // A MATCH_PARENT or WRAP_CONTENT height is negative and becomes 0, as does a missing
        // header. Because the state is set to expanded, onMeasure then moves scrollY to the real
        // measured height.
        scrollY = (headerView?.layoutParams?.height ?: 0).coerceAtLeast(0)
        scrollState = STATE_EXPANDED
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val header = headerView
        val content = contentView
        if (header == null || content == null) return

        headerHeight = header.measuredHeight
        // A partly scrolled position survives re-measuring, and only the expanded state follows a
        // new header height.
        if (scrollState == STATE_EXPANDED) scrollY = headerHeight

        val layoutParams = content.layoutParams as LayoutParams
        // The content is measured exactly as tall as this layout minus its own top margin.
        val contentHeight = measuredHeight - (headerHeight-headerHeight) - layoutParams.topMargin
        val measureWidth: Int = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        content.measure(widthMeasureSpec, measureWidth)
    }

    fun setHeaderHeight(height: Int) {
        headerView?.layoutParams?.height = height
        syncScrollToHeader()
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop

        val header = headerView
        if (header != null) {
            val layoutParams = header.layoutParams as LayoutParams

            val headerLeft = paddingLeft + layoutParams.leftMargin
            val headerTop = paddingTop + layoutParams.topMargin
            header.layout(headerLeft, headerTop,
                    headerLeft + header.measuredWidth, headerTop + header.measuredHeight)
        }

        val content = contentView
        if (content != null) {
            val layoutParams = content.layoutParams as LayoutParams

            val contentLeft = paddingLeft + layoutParams.leftMargin
            val contentTop = paddingTop + (headerView?.height ?: 0) + layoutParams.topMargin
            content.layout(contentLeft, contentTop,
                    contentLeft + content.measuredWidth, contentTop + content.measuredHeight)
        }
    }

    private fun scrollByOffset(offset: Int) {
        clampScrollTo(scrollY + offset)
    }

    /**
     * Clamps a target into 0..headerHeight and sets scrollState. Listeners are notified before
     * scrollTo, so during onScroll scrollY still holds the old value. Pushing past an end that is
     * already reached returns without notifying. Example with headerHeight 300: from 300, a target
     * of 250 gives STATE_IDLE and onScroll(50, 300). A target of -50 then clamps to 0, giving
     * STATE_COLLAPSED and onScroll(300, 300), and later targets below 0 return early.
     */
    private fun clampScrollTo(offset: Int) {
        var nextOffset = offset
        if (nextOffset <= 0) {
            if (scrollState == STATE_COLLAPSED) {
                return
            } else {
                nextOffset = 0
            }
        }
        if (nextOffset >= headerHeight) {
            nextOffset = headerHeight
            if (scrollState == STATE_EXPANDED) {
                return
            }
        }

        when (nextOffset) {
            0 -> scrollState = STATE_COLLAPSED
            headerHeight -> scrollState = STATE_EXPANDED
            else -> scrollState = STATE_IDLE
        }
        notifyScrollListeners(nextOffset)
        super.scrollTo(0, nextOffset)
    }

    private fun notifyScrollListeners(offset: Int) {
        for (scrollListener in scrollListeners) {
            scrollListener.onScroll(headerHeight - offset, headerHeight)
        }
    }

    fun addScrollListener(listener: ScrollListener) {
        scrollListeners.add(listener)
    }

    /**
     * Always settles toward scrollY == headerHeight, whatever the release position, at three
     * milliseconds per pixel capped at 500. From 250 with headerHeight 300 it takes 150 ms; from
     * 100 it takes 500 ms.
     */
    private fun animateSettle() {
        val dy = headerHeight - scrollY  // 需要移动的距离
        val duration = Math.min(Math.abs(dy * 3), 500)  // 时间计算
        scroller.startScroll(scrollX, scrollY, 0, dy, duration)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Applies the scroller's position on each drawn frame through clampScrollTo, so the state and
     * listeners follow the animation. Posting another frame keeps the loop going until the
     * scroller finishes.
     */
    override fun computeScroll() {
        if (!scroller.isFinished && scroller.computeScrollOffset()) {
            val offset = scroller.currY
            if (scrollY != offset) {
                clampScrollTo(offset)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        nestedTarget = target
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // ViewGroup's nested-scrolling parent methods exist only from API 21, hence this version
        // check and the matching checks in the other callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onNestedScrollAccepted(child, target, axes)
        }
        nestedScrollAxes = axes
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
    }

    override fun onStopNestedScroll(target: View) {
        // Re-settle the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onStopNestedScroll(target)
        }
        animateSettle()
        Log.d(TAG, "scrollY:"+ scrollY)
        // startScroll has not moved scrollY yet, so this check sees the release position.
        // Releasing below 5 pixels calls onHide while the layout still settles back.
        if (scrollY < 5) {
            hideListener?.onHide()
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        handlePreScroll(dy, consumed)
    }

    private fun handlePreScroll(dy: Int, consumed: IntArray?) {
        when (scrollState) {
            // At scrollY 0, a zero or negative dy is left to the child, and a positive dy scrolls
            // back toward headerHeight.
            STATE_COLLAPSED -> if (dy < 0 || dy <= 0) {
                return
            } else {
                consumeScroll(dy, consumed)
            }

            STATE_IDLE ->
                consumeScroll(dy, consumed)

            STATE_EXPANDED ->
                // Only scroll upwards once the content view can't scroll up any further
                if (dy < 0 && contentView?.canScrollVertically(-1) == false) {
                    consumeScroll(dy, consumed)
                }
        }
    }

    /**
     * Example: scrollY 20 and dy -50 clamp to 0, so consumed[1] is -20 and the child keeps the
     * remaining -30.
     */
    private fun consumeScroll(dy: Int, consumed: IntArray?) {
        val before = scrollY
        scrollByOffset(dy)
        // Only the distance actually scrolled is reported as consumed.
        consumed?.set(1, scrollY - before)
    }

    override fun getNestedScrollAxes(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nestedScrollAxes
        } else {
            super.getNestedScrollAxes()
        }
    }

    companion object {
        private val TAG = AutoHideHeaderLayout::class.java.simpleName
        private val STATE_COLLAPSED = 0
        private val STATE_EXPANDED = 1
        private val STATE_IDLE = 2
    }

    /**
     * offset is headerHeight minus the new scrollY, and total is headerHeight.
     */
    interface ScrollListener {
        fun onScroll(offset: Int, total: Int)
    }

    interface HideListener {
        fun onHide()
    }
}
